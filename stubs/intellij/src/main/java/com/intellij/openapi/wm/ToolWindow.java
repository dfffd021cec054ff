// Stand-in for the IntelliJ Platform interface com.intellij.openapi.wm.ToolWindow (here a class; the launcher places its component).
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

import javax.swing.JComponent;

public class ToolWindow {
    private final ContentManager contentManager = new ContentManager();

    public ContentManager getContentManager() {
        return contentManager;
    }

    public JComponent getComponent() {
        return contentManager.getComponent();
    }

    /** The stand-in's tool windows are always shown: runs the runnable. */
    public void activate(Runnable runnable) {
        // Runs within this call; the platform runs it after activating the window.
        if (runnable != null) runnable.run();
    }
}
