/*
 * Replaces the content component with a text area whose focus request only sets a flag and reports
 * failure. A test can therefore wait on focusRequested without any real window focus. The document
 * comes from the editor factory with the given text.
 */
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * A stand-in editor whose content component records that focus was asked for, which a headless run cannot show.
 */
public class FocusRecordingEditor extends Editor {
    /**
     * Volatile because the Swing thread sets it while the test thread polls it.
     */
    public volatile boolean focusRequested;
    /**
     * Initialised after the super constructor returns, so a getContentComponent call made inside
     * that constructor would see null.
     */
    private final JTextArea content = new JTextArea() {
        @Override
        public boolean requestFocusInWindow() {
            focusRequested = true;
            return false;
        }
    };

    public FocusRecordingEditor(String text, Project project) {
        super(EditorFactory.getInstance().createDocument(text), project, false);
    }

    @Override
    public JComponent getContentComponent() {
        return content;
    }
}
