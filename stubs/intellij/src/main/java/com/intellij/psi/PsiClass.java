// Stand-in for the IntelliJ Platform interface PsiClass.
package com.intellij.psi;

public interface PsiClass extends PsiElement {
    String getQualifiedName();
}
