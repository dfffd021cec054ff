// Stand-in for the IntelliJ Platform class FileEditorManager.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileEditorManager {
    private static final Map<Project, FileEditorManager> INSTANCES = new ConcurrentHashMap<>();
    private volatile Editor selectedTextEditor;

    public static FileEditorManager getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new FileEditorManager());
    }

    /** Null until the launcher sets one. */
    public Editor getSelectedTextEditor() {
        return selectedTextEditor;
    }

    /** Stand-in only: the launcher makes its editor the project's selected one. */
    public void setSelectedTextEditor(Editor editor) {
        selectedTextEditor = editor;
    }
}
