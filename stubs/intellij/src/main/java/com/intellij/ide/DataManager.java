// Stand-in for the IntelliJ Platform class com.intellij.ide.DataManager.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A component inside a registered root (the project window, a tool window) answers PROJECT and EDITOR. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private final Map<Component, Project> roots = new ConcurrentHashMap<>();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the launcher registers the project's windows. */
    public void registerRoot(Component root, Project project) {
        roots.put(root, project);
    }

    public DataContext getDataContext(Component component) {
        Project p = null;
        for (Component c = component; c != null && p == null; c = c.getParent()) p = roots.get(c);
        Project project = p;
        return id -> {
            switch (id) {
                case "project": return project;
                case "editor": return project == null ? null : FileEditorManager.getInstance(project).getSelectedTextEditor();
                case "contextComponent": return component;
                // Only the three ids above answer; any other id gives null, whereas the IDE asks
                // the data providers along the component hierarchy.
                default: return null;
            }
        };
    }
}
