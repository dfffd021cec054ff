// Stand-in for the IntelliJ Platform class com.intellij.openapi.project.DumbService (the stand-in never indexes).
package com.intellij.openapi.project;

public class DumbService {
    public static DumbService getInstance(Project project) {
        return new DumbService();
    }

    public boolean isDumb() {
        return false;
    }
}
