// Stand-in for the IntelliJ Platform interface EditorMouseListener.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

/**
 * Only press and release are here; the platform interface also has click, enter and exit.
 */
public interface EditorMouseListener extends EventListener {
    default void mousePressed(EditorMouseEvent event) {
    }

    default void mouseReleased(EditorMouseEvent event) {
    }
}
