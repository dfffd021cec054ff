/*
 * Underlines Java method calls whose resolved name has at least one hit in the project's
 * AnnotationManager, and attaches an intention that runs an Obrolin query for that name. Each call
 * is resolved through NameResolver. A call gets nothing when annotations are disabled in
 * ObrolinProperties, when it does not resolve to a name, or when its element is invalid.
 */
package com.obrolin.csp.annotation;

import com.obrolin.csp.psi.NameResolver;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.csp.utils.ObrolinUtils;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiReferenceExpression;

import org.jetbrains.annotations.NotNull;

class ObrolinAnnotator implements Annotator {

  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    if (!ObrolinProperties.annotationsEnabled()) {
      return;
    }

    // work only on method calls
    if (!(element instanceof PsiMethodCallExpression)) {
      return;
    }
    final PsiMethodCallExpression methodCallExpression = (PsiMethodCallExpression) element;
    String resolvedName;
    try {
      resolvedName = NameResolver.handleMethodCallExpression(methodCallExpression);
    } catch (PsiInvalidElementAccessException e) {
      //nothing to do here, invalid element
      return;
    }
    if (resolvedName == null) {
      return;
    }

    // Only the method name is underlined when its element and range exist, so just sort in
    // list.sort(c); otherwise the whole call expression is used.
    PsiElement o = methodCallExpression;
    PsiReferenceExpression pr = methodCallExpression.getMethodExpression();
    PsiElement pre = pr.getReferenceNameElement();
    if ((pre != null) && (pre.getTextRange() != null)) {
      o = pre;
    }
    TextRange textRange = o.getTextRange();

    Project project = element.getManager().getProject();
    final int hits = AnnotationManager.getInstance(project).getHitsForName(resolvedName);
    ObrolinUtils.LOG.info("annotator query:" + resolvedName + " hits=" + hits);

    // Zero hits leaves the call unmarked. A marked call takes its underline from the shared
    // AnnotationAttributes instance rather than the weak-warning default.
    if (hits > 0) {
      Annotation annotation = holder.createWeakWarningAnnotation(textRange, null); // no text popup, only relies on highlighting
      annotation.setEnforcedTextAttributes(AnnotationAttributes.getAttributes());
      annotation.registerFix(new ObrolinIntentionAction(resolvedName)); //supports alt+enter intentions to run ObrolinQuery
    }
  }
}
