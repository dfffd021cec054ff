// Stand-in for the IntelliJ Platform interface PsiReference.
package com.intellij.psi;

public interface PsiReference {
    /** Null when the reference does not resolve. */
    PsiElement resolve();
}
