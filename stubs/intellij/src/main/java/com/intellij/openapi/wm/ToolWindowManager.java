// Stand-in for the IntelliJ Platform class com.intellij.openapi.wm.ToolWindowManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolWindowManager {
    private static final Map<Project, ToolWindowManager> INSTANCES = new ConcurrentHashMap<>();
    private final Map<String, ToolWindow> toolWindows = new ConcurrentHashMap<>();

    public static ToolWindowManager getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new ToolWindowManager());
    }

    public ToolWindow registerToolWindow(String id) {
        // A taken id returns the existing window; the platform throws instead.
        return toolWindows.computeIfAbsent(id, i -> new ToolWindow());
    }

    public ToolWindow getToolWindow(String id) {
        return toolWindows.get(id);
    }
}
