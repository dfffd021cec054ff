// Stand-in for the IntelliJ Platform class EditorPopupHandler.
package com.intellij.util;

import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.event.EditorMouseListener;

/** Calls invokePopup for a mouse press or release that is the platform's popup trigger. */
public abstract class EditorPopupHandler implements EditorMouseListener {
    public abstract void invokePopup(EditorMouseEvent event);

    @Override
    public void mousePressed(EditorMouseEvent event) {
        if (event.getMouseEvent().isPopupTrigger()) invokePopup(event);
    }

    @Override
    public void mouseReleased(EditorMouseEvent event) {
        if (event.getMouseEvent().isPopupTrigger()) invokePopup(event);
    }
}
