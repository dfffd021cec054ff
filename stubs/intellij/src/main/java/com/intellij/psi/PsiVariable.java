// Stand-in for the IntelliJ Platform interface PsiVariable.
package com.intellij.psi;

public interface PsiVariable extends PsiElement {
    PsiType getType();

    PsiIdentifier getNameIdentifier();
}
