// Stand-in for the IntelliJ Platform interface PsiJavaCodeReferenceElement.
package com.intellij.psi;

public interface PsiJavaCodeReferenceElement extends PsiElement, PsiReference {
    PsiElement getReferenceNameElement();

    PsiElement getQualifier();
}
