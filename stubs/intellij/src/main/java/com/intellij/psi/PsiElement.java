// Stand-in for the IntelliJ Platform interface PsiElement.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

/** A node of a PSI tree; the stand-in parses nothing, so trees are built by whoever needs them. */
public interface PsiElement {
    Project getProject();

    PsiManager getManager();

    PsiElement[] getChildren();

    PsiElement getParent();

    PsiElement getNextSibling();

    PsiFile getContainingFile();

    TextRange getTextRange();

    int getTextOffset();

    String getText();

    void accept(PsiElementVisitor visitor);

    PsiReference getReference();
}
