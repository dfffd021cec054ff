// Stand-in for the IntelliJ Platform interface ScrollingModel.
package com.intellij.openapi.editor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class ScrollingModel {
    private final JTextArea text;

    ScrollingModel(JTextArea text) {
        this.text = text;
    }

    /**
     * The scroll type is ignored and the caret is always centred, whereas the platform scrolls by
     * each type.
     */
    public void scrollToCaret(ScrollType scrollType) {
        try {
            Rectangle2D at = text.modelToView2D(text.getCaretPosition());
            if (at == null) return; // not laid out (not shown)
            int height = text.getVisibleRect().height;
            // CENTER: the caret line in the middle of the visible part
            text.scrollRectToVisible(new Rectangle(0, (int) at.getY() - height / 2, 1, height));
        } catch (BadLocationException ignored) {
            // the caret is always inside the text
        }
    }
}
