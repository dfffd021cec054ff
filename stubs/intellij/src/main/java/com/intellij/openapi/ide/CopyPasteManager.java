// Stand-in for the IntelliJ Platform class com.intellij.openapi.ide.CopyPasteManager.
package com.intellij.openapi.ide;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;

/** Keeps the last contents, and puts them on the system clipboard where a display exists. */
public class CopyPasteManager {
    private static final CopyPasteManager INSTANCE = new CopyPasteManager();
    private volatile Transferable contents;

    public static CopyPasteManager getInstance() {
        return INSTANCE;
    }

    public void setContents(Transferable content) {
        contents = content;
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
            } catch (IllegalStateException busy) {
            }
        }
    }

    public Transferable getContents() {
        // Gives what was last set here, not what another program put on the clipboard, unlike the
        // platform.
        return contents;
    }
}
