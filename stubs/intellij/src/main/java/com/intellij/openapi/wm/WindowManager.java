// Stand-in for the IntelliJ Platform class com.intellij.openapi.wm.WindowManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Window;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Each project has a status bar (a label, which the launcher puts at the foot of the project window). */
public class WindowManager {
    private static final WindowManager INSTANCE = new WindowManager();
    private final Map<Project, JComponent> statusBars = new ConcurrentHashMap<>();

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public StatusBar getStatusBar(Project project) {
        if (project == null) return null;
        // Made on demand for any project, whereas the platform has a status bar only for a project
        // with an open frame.
        JComponent bar = statusBars.computeIfAbsent(project, p -> new JLabel(" "));
        return () -> bar;
    }

    /** The project window, or null when it is not shown. */
    public Window suggestParentWindow(Project project) {
        StatusBar bar = getStatusBar(project);
        return bar == null ? null : SwingUtilities.getWindowAncestor(bar.getComponent());
    }
}
