// Stand-in for the IntelliJ Platform interface PsiFile.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
    FileViewProvider getViewProvider();

    /** The leaf element at that offset, or null. */
    PsiElement findElementAt(int offset);
}
