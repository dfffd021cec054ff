// Stand-in for the IntelliJ Platform class PsiElementPattern.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

import java.util.function.Predicate;

public class PsiElementPattern<T extends PsiElement> implements ElementPattern<T> {
    private final Predicate<Object> condition;

    PsiElementPattern(Predicate<Object> condition) {
        this.condition = condition;
    }

    @Override
    public boolean accepts(Object o) {
        return condition.test(o);
    }

    /** Also requires the element itself or one of its ancestors (by getParent()) to be of that class. */
    public PsiElementPattern<T> inside(Class<? extends PsiElement> ancestorClass) {
        return new PsiElementPattern<>(o -> {
            if (!accepts(o)) return false;
            for (PsiElement e = (PsiElement) o; e != null; e = e.getParent()) {
                if (ancestorClass.isInstance(e)) return true;
            }
            return false;
        });
    }
}
