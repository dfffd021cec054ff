// Stand-in for the IntelliJ Platform class DaemonCodeAnalyzer.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.project.Project;

/** The stand-in parses no Java, so there is no highlighting to re-run: restart only says it was asked. */
public class DaemonCodeAnalyzer {
    private static final DaemonCodeAnalyzer INSTANCE = new DaemonCodeAnalyzer();

    public static DaemonCodeAnalyzer getInstance(Project project) {
        // The project is ignored here; IntelliJ keeps one analyzer per project.
        return INSTANCE;
    }

    public void restart() {
        System.err.println("[DaemonCodeAnalyzer] restart");
    }
}
