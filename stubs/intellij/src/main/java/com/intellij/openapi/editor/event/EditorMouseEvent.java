// Stand-in for the IntelliJ Platform class EditorMouseEvent.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * Lacks the platform's getEditor; the editor is the event source.
 */
public class EditorMouseEvent extends EventObject {
    private final MouseEvent mouseEvent;
    private final EditorMouseEventArea area;

    public EditorMouseEvent(Editor editor, MouseEvent mouseEvent, EditorMouseEventArea area) {
        super(editor);
        this.mouseEvent = mouseEvent;
        this.area = area;
    }

    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    public EditorMouseEventArea getArea() {
        return area;
    }

    public boolean isConsumed() {
        return mouseEvent.isConsumed();
    }
}
