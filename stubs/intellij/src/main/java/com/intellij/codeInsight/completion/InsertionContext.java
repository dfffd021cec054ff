// Stand-in for the IntelliJ Platform class InsertionContext.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class InsertionContext {
    private final Project project;
    private final Editor editor;
    private final int startOffset;

    public InsertionContext(Project project, Editor editor, int startOffset) {
        this.project = project;
        this.editor = editor;
        this.startOffset = startOffset;
    }

    public Project getProject() {
        return project;
    }

    public Editor getEditor() {
        return editor;
    }

    /** Where the chosen item goes (the stand-in inserts no text of its own). */
    public int getStartOffset() {
        // Fixed at construction here; IntelliJ reads it from an offset map that follows document
        // edits.
        return startOffset;
    }
}
