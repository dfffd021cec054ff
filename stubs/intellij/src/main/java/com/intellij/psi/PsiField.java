// Stand-in for the IntelliJ Platform interface PsiField.
package com.intellij.psi;

public interface PsiField extends PsiVariable {
}
