// Stand-in for the IntelliJ Platform interface EditorEventMulticaster.
package com.intellij.openapi.editor.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditorEventMulticaster {
    private final List<CaretListener> caretListeners = new CopyOnWriteArrayList<>();

    /**
     * There is no way to remove a listener here, unlike the platform class.
     */
    public void addCaretListener(CaretListener listener) {
        caretListeners.add(listener);
    }

    /** Stand-in only: every Editor reports its caret moves here. */
    public void fireCaretPositionChanged(CaretEvent event) {
        for (CaretListener l : caretListeners) {
            l.caretPositionChanged(event);
        }
    }
}
