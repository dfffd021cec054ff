// Stand-in for the IntelliJ Platform interface com.intellij.openapi.project.DumbAware.
package com.intellij.openapi.project;

public interface DumbAware {
}
