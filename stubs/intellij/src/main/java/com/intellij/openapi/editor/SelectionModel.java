// Stand-in for the IntelliJ Platform interface SelectionModel.
package com.intellij.openapi.editor;

import javax.swing.JTextArea;

public class SelectionModel {
    private final JTextArea text;

    SelectionModel(JTextArea text) {
        this.text = text;
    }

    /** Null when nothing is selected. */
    public String getSelectedText() {
        return text.getSelectedText();
    }
}
