// Stand-in for the IntelliJ Platform interface PsiMethodCallExpression.
package com.intellij.psi;

public interface PsiMethodCallExpression extends PsiElement {
    PsiReferenceExpression getMethodExpression();
}
