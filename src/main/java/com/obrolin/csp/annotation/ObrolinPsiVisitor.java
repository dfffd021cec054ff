/*
 * Walks a PSI tree and gathers the NameResolver name of every method call it meets into a set, so
 * a name repeated across calls is stored once.
 */
package com.obrolin.csp.annotation;

import com.obrolin.csp.psi.NameResolver;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ObrolinPsiVisitor extends PsiRecursiveElementWalkingVisitor {

  @NotNull
  private final Set<String> queries = new HashSet<String>();

  @Override
  public void visitElement(PsiElement element) {
    // Calling super keeps the walk descending into child elements.
    super.visitElement(element);
    if (element instanceof PsiMethodCallExpression) {
      String q = NameResolver.handleMethodCallExpression((PsiMethodCallExpression) element);
      queries.add(q);
    }
  }

  @NotNull
  public Set<String> getCollectedQueries() {
    return queries;
  }
}
