// Stand-in for the IntelliJ Platform interface PsiIdentifier.
package com.intellij.psi;

public interface PsiIdentifier extends PsiElement {
}
