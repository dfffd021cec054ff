// Stand-in for the IntelliJ Platform class Document.
package com.intellij.openapi.editor;

import com.intellij.openapi.application.ApplicationManager;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/** Text with its line arithmetic (lines are 0-based, separators are \n), kept in a Swing document that editors show; changed only in a write action. */
public class Document {
    final PlainDocument swing = new PlainDocument();

    Document(CharSequence text) {
        replace(text);
    }

    public String getText() {
        try {
            return swing.getText(0, swing.getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No check for \r, which the platform's document rejects in its text.
     */
    public void setText(CharSequence text) {
        ApplicationManager.assertWriteAccess();
        replace(text);
    }

    private void replace(CharSequence text) {
        try {
            swing.replace(0, swing.getLength(), text.toString(), null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getTextLength() {
        return swing.getLength();
    }

    public int getLineCount() {
        return swing.getDefaultRootElement().getElementCount();
    }

    public int getLineStartOffset(int line) {
        Element root = swing.getDefaultRootElement();
        if (line < 0 || line >= root.getElementCount()) {
            throw new IndexOutOfBoundsException("Wrong line: " + line + ". Available lines count: " + root.getElementCount());
        }
        return root.getElement(line).getStartOffset();
    }

    public int getLineNumber(int offset) {
        if (offset < 0 || offset > swing.getLength()) {
            throw new IndexOutOfBoundsException("Wrong offset: " + offset);
        }
        return swing.getDefaultRootElement().getElementIndex(offset);
    }

    public void deleteString(int startOffset, int endOffset) {
        ApplicationManager.assertWriteAccess();
        try {
            swing.remove(startOffset, endOffset - startOffset);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }
}
