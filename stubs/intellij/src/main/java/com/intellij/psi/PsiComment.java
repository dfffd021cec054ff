// Stand-in for the IntelliJ Platform interface PsiComment.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
