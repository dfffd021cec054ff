// Stand-in for the IntelliJ Platform interface PsiDeclarationStatement.
package com.intellij.psi;

public interface PsiDeclarationStatement extends PsiElement {
    PsiElement[] getDeclaredElements();
}
