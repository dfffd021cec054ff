// Stand-in for the IntelliJ Platform interface CaretModel.
package com.intellij.openapi.editor;

import javax.swing.JTextArea;

public class CaretModel {
    private final JTextArea text;
    private final Document document;

    CaretModel(JTextArea text, Document document) {
        this.text = text;
        this.document = document;
    }

    public int getOffset() {
        return text.getCaretPosition();
    }

    public void moveToOffset(int offset) {
        text.setCaretPosition(offset);
    }

    /** A position past the last line or past its line's end goes to the end of the document or of the line. */
    public void moveToLogicalPosition(LogicalPosition pos) {
        if (pos.line >= document.getLineCount()) {
            moveToOffset(document.getTextLength());
            return;
        }
        int start = document.getLineStartOffset(pos.line);
        int end = pos.line + 1 < document.getLineCount() ? document.getLineStartOffset(pos.line + 1) - 1 : document.getTextLength();
        moveToOffset(Math.min(start + pos.column, end));
    }

    public LogicalPosition getLogicalPosition() {
        int offset = getOffset();
        int line = document.getLineNumber(offset);
        return new LogicalPosition(line, offset - document.getLineStartOffset(line));
    }
}
