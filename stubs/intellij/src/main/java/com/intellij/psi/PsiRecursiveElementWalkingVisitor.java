// Stand-in for the IntelliJ Platform class PsiRecursiveElementWalkingVisitor.
package com.intellij.psi;

/** Visits a whole tree: each element's children accept this visitor in turn. */
public abstract class PsiRecursiveElementWalkingVisitor extends PsiElementVisitor {
    @Override
    public void visitElement(PsiElement element) {
        // Plain recursion with no stopWalking; IntelliJ's walk is iterative and can be stopped.
        for (PsiElement child : element.getChildren()) {
            child.accept(this);
        }
    }
}
