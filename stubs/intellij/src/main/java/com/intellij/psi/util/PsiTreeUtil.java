// Stand-in for the IntelliJ Platform class PsiTreeUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class PsiTreeUtil {
    /** The nearest strict ancestor of that class, walking getParent(); null past a PsiFile or the root. */
    public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
        if (element == null) return null;
        // A PsiFile argument still climbs to its parent; IntelliJ returns null for it.
        for (PsiElement e = element.getParent(); e != null; e = e.getParent()) {
            if (aClass.isInstance(e)) return aClass.cast(e);
            if (e instanceof PsiFile) return null;
        }
        return null;
    }
}
