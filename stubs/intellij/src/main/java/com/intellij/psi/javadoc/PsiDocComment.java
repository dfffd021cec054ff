// Stand-in for the IntelliJ Platform interface PsiDocComment.
package com.intellij.psi.javadoc;

import com.intellij.psi.PsiComment;

public interface PsiDocComment extends PsiComment {
}
