// Stand-in for the IntelliJ Platform class CompletionParameters.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

/**
 * Keeps only the position, unlike the platform class.
 */
public class CompletionParameters {
    private final PsiElement position;

    public CompletionParameters(PsiElement position) {
        this.position = position;
    }

    public PsiElement getPosition() {
        return position;
    }
}
