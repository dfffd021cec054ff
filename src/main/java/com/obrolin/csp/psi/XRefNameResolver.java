/*
 * Resolves an identifier under the caret into an XRefPair holding a class name and, for method
 * calls, the method name. get tries enclosing contexts in a fixed order (method call, reference
 * expression type, resolved class reference, local declaration, then field) and returns from the
 * first one that matches. Class names are cut at their first '<' by eraseGenerics, and null means
 * no context gave a result.
 */
package com.obrolin.csp.psi;

import com.obrolin.csp.utils.ObrolinUtils;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDeclarationStatement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class XRefNameResolver {
    @NotNull
    private static String eraseGenerics(@NotNull String name) {
        // 'java.util.Map<K,V>' has '<' at index 13 and becomes 'java.util.Map'; names without '<',
        // or starting with it, are returned whole.
        int index = name.indexOf("<");
        return index > 0 ? name.substring(0, index) : name;
    }

    @Nullable
    public static XRefPair get(@NotNull PsiElement element) {
        ObrolinUtils.LOG.info("NameResolver: " + element + " --- " + element.getClass());
        // Only identifier leaves are resolved; any other element yields null.
        if (!(element instanceof PsiIdentifier)) {
            return null;
        }

        // Takes priority over every other context, so even an argument identifier inside 'a.b(c)'
        // is answered with the call's class and method, or with null.
        PsiMethodCallExpression pme = PsiTreeUtil.getParentOfType(element, PsiMethodCallExpression.class);
        if (pme != null) {
            return handleMethodCallExpression(pme);
        }

        PsiReferenceExpression exp = PsiTreeUtil.getParentOfType(element, PsiReferenceExpression.class);
        if (exp != null) {
            PsiType type = exp.getType();
            ObrolinUtils.LOG.info("PsiReferenceExpression exp:" + element + "resolved:" + type);
            if (type != null) {
                // Plain references give a pair with no method name, holding only the expression's
                // erased type.
                return new XRefPair(eraseGenerics(type.getCanonicalText()));
            }
        }

        PsiJavaCodeReferenceElement crf = PsiTreeUtil.getParentOfType(element, PsiJavaCodeReferenceElement.class);
        // likely addressing extends and implements
        if (crf != null) {
            PsiElement res = crf.resolve();
            ObrolinUtils.LOG.info("PsiJavaCodeReferenceElement ref:" + element + "resolved:" + res);
            // If the reference resolves to something other than a class, control falls through to
            // the later checks.
            if (res instanceof PsiClass) {
                PsiClass pc = (PsiClass) res;
                String name = pc.getQualifiedName();
                // Local and anonymous classes have no qualified name, so they give null here
                // instead of falling through.
                return name != null ? new XRefPair(eraseGenerics(name)) : null;
            }
        }
        
        PsiReference eRef = element.getReference();
        if (eRef != null) {
            PsiElement resolvedRef = eRef.resolve();
            ObrolinUtils.LOG.info("***ref:" + eRef + "resolved:" + resolvedRef);
        }

        PsiDeclarationStatement pd = PsiTreeUtil.getParentOfType(element, PsiDeclarationStatement.class);
        // Returns directly, so the field check below is never reached from inside a local
        // declaration.
        if (pd != null) return handleDeclarationStatement(pd, element);

        PsiField pf = PsiTreeUtil.getParentOfType(element, PsiField.class);
        if (pf != null) {
            return new XRefPair(eraseGenerics(pf.getType().getCanonicalText()));
        }

        return null;
    }

    @Nullable
    private static XRefPair handleDeclarationStatement(@NotNull PsiDeclarationStatement pd, PsiElement element) {
        PsiElement[] items = pd.getDeclaredElements();
        for (PsiElement item : items) {
            ObrolinUtils.LOG.info("d-item:" + item + "of:" + item.getClass());

            if (item instanceof PsiVariable) {
                PsiVariable v = (PsiVariable) item;

                // Compare the identifier element itself
                PsiIdentifier identifier = v.getNameIdentifier();
                // Only the declared variable's own name identifier matches; any other element in
                // the statement yields null.
                if (identifier != null && identifier.equals(element)) {
                    return new XRefPair(eraseGenerics(v.getType().getCanonicalText()));
                }
            }
        }
        return null;
    }


    @Nullable
    private static XRefPair handleMethodCallExpression(@NotNull PsiMethodCallExpression pme) {
        PsiReferenceExpression ref = pme.getMethodExpression();
        PsiMethod resolvedMethod = (PsiMethod) ref.resolve();
        if (resolvedMethod == null) {
            return null;
        }

        PsiElement q = ref.getQualifier();
        // Unqualified calls such as 'foo()' return null even though the method resolved.
        if (q == null) {
            return null;
        }

        PsiReference baseReference = q.getReference();
        if (baseReference == null) {
            return null;
        }

        PsiElement resolvedBasedReference = baseReference.resolve();
        ObrolinUtils.LOG.info("base:" + q + "resolved:" + resolvedBasedReference);
        if (resolvedBasedReference instanceof PsiVariable) {
            PsiVariable v = (PsiVariable) resolvedBasedReference;
            PsiType vType = v.getType();
            return new XRefPair(eraseGenerics(vType.getCanonicalText()), resolvedMethod.getName());
        }

        // A qualifier that resolves to a class, as in 'Math.max(a, b)', or to anything other than
        // a variable returns null.
        return null;
    }
}
