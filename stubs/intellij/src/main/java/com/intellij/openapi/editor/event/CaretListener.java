// Stand-in for the IntelliJ Platform interface CaretListener.
package com.intellij.openapi.editor.event;

import java.util.EventListener;

public interface CaretListener extends EventListener {
    /**
     * Abstract here, while the platform interface gives this method an empty default body.
     */
    void caretPositionChanged(CaretEvent e);
}
