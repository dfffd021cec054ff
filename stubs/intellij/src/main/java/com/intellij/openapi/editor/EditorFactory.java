// Stand-in for the IntelliJ Platform class EditorFactory.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.EditorEventMulticaster;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

public class EditorFactory {
    private static final EditorFactory INSTANCE = new EditorFactory();
    private final EditorEventMulticaster multicaster = new EditorEventMulticaster();

    public static EditorFactory getInstance() {
        return INSTANCE;
    }

    public Document createDocument(CharSequence text) {
        return new Document(text);
    }

    /** The stand-in highlights no file type; a viewer is read-only. */
    public Editor createEditor(Document document, Project project, FileType fileType, boolean isViewer) {
        return new Editor(document, project, isViewer);
    }

    public Editor createEditor(Document document, Project project) {
        return new Editor(document, project, false);
    }

    /**
     * The platform's releaseEditor disposes the editor and reports editors never released; here
     * the call does nothing at all.
     */
    public void releaseEditor(Editor editor) {
        // nothing is held for an editor
    }

    public EditorEventMulticaster getEventMulticaster() {
        return multicaster;
    }
}
