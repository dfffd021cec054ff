// Stand-in for the IntelliJ Platform interface com.intellij.openapi.project.Project.
package com.intellij.openapi.project;

public interface Project {
    String getName();
}
