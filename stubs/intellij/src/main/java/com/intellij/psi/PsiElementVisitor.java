// Stand-in for the IntelliJ Platform class PsiElementVisitor.
package com.intellij.psi;

public abstract class PsiElementVisitor {
    public void visitElement(PsiElement element) {
    }
}
