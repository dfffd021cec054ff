// Stand-in for the IntelliJ Platform interface EditorColorsScheme.
package com.intellij.openapi.editor.colors;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

public class EditorColorsScheme {
    private final JComponent text;

    public EditorColorsScheme(JComponent text) {
        this.text = text;
    }

    public Color getDefaultBackground() {
        return text.getBackground();
    }

    public Color getDefaultForeground() {
        return text.getForeground();
    }

    /** The stand-in has one font, whatever the type. */
    public Font getFont(EditorFontType key) {
        return text.getFont();
    }

    public int getEditorFontSize() {
        return text.getFont().getSize();
    }

    /**
     * Resizes only the wrapped component's font, whereas a platform scheme stores the size for its
     * editors.
     */
    public void setEditorFontSize(int fontSize) {
        text.setFont(text.getFont().deriveFont((float) fontSize));
    }
}
