// Stand-in for the IntelliJ Platform class PsiJavaPatterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public class PsiJavaPatterns {
    public static PsiElementPattern<PsiElement> psiElement() {
        return psiElement(PsiElement.class);
    }

    public static <T extends PsiElement> PsiElementPattern<T> psiElement(Class<T> aClass) {
        return new PsiElementPattern<>(aClass::isInstance);
    }
}
