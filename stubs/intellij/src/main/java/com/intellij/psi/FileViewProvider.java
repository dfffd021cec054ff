// Stand-in for the IntelliJ Platform interface FileViewProvider.
package com.intellij.psi;

public interface FileViewProvider {
    PsiElement findElementAt(int offset);
}
