// Stand-in for the IntelliJ Platform interface PsiManager.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface PsiManager {
    Project getProject();
}
