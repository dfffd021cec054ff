// Stand-in for the IntelliJ Platform interface PsiMethod.
package com.intellij.psi;

public interface PsiMethod extends PsiElement {
    String getName();
}
