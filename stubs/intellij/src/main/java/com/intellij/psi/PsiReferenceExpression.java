// Stand-in for the IntelliJ Platform interface PsiReferenceExpression.
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiJavaCodeReferenceElement {
    PsiType getType();
}
