// Stand-in for the IntelliJ Platform class PsiInvalidElementAccessException.
package com.intellij.psi;

public class PsiInvalidElementAccessException extends RuntimeException {
    public PsiInvalidElementAccessException(PsiElement element) {
        super("Element: " + element);
    }
}
