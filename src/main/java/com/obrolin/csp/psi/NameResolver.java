/*
 * Maps an identifier under the caret to a type or method name string by trying its enclosing
 * contexts in a fixed order. get sends identifiers inside a method call to
 * handleMethodCallExpression, then tries a reference expression's type, a resolved class
 * reference, a local declaration through handleDeclarationStatement and finally an enclosing
 * field. Type names pass through eraseGenerics, and null means no context matched.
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

public class NameResolver {
    @NotNull
    private static String eraseGenerics(@NotNull String name) {
        // Cuts at the first '<': 'java.util.List<java.lang.String>' has it at index 14 and gives
        // 'java.util.List'; an index of 0 or -1 leaves the name unchanged.
        int index = name.indexOf("<");
        return index > 0 ? name.substring(0, index) : name;
    }

    @Nullable
    public static String get(@NotNull PsiElement element) {
        ObrolinUtils.LOG.info("NameResolver: " + element + " --- " + element.getClass());
        // Only identifier leaves are resolved; any other element yields null.
        if (!(element instanceof PsiIdentifier)) {
            return null;
        }

        // Checked first, so an identifier anywhere inside a call, including its arguments, is
        // answered from the nearest enclosing call and not from its own type.
        PsiMethodCallExpression pme = PsiTreeUtil.getParentOfType(element, PsiMethodCallExpression.class);
        if (pme != null) {
            return handleMethodCallExpression(pme);
        }

        // For a variable reference this is the expression's type, e.g. 'names' of type
        // List<String> yields 'java.util.List'.
        PsiReferenceExpression exp = PsiTreeUtil.getParentOfType(element, PsiReferenceExpression.class);
        if (exp != null) {
            PsiType type = exp.getType();
            ObrolinUtils.LOG.info("PsiReferenceExpression exp:" + element + "resolved:" + type);
            if (type != null) {
                return eraseGenerics(type.getCanonicalText());
            }
        }

        PsiJavaCodeReferenceElement crf = PsiTreeUtil.getParentOfType(element, PsiJavaCodeReferenceElement.class);
        // likely addressing extends and implements
        if (crf != null) {
            PsiElement res = crf.resolve();
            ObrolinUtils.LOG.info("PsiJavaCodeReferenceElement ref:" + element + "resolved:" + res);
            if (res instanceof PsiClass) {
                PsiClass pc = (PsiClass) res;
                String name = pc.getQualifiedName();
                return name != null ? eraseGenerics(name) : null;
            }
        }
        
        PsiReference eRef = element.getReference();
        if (eRef != null) {
        	PsiElement resolvedRef = eRef.resolve();
        	ObrolinUtils.LOG.info("***ref:" + eRef + "resolved:" + resolvedRef);
        }

        // Returns directly, so the field check below is never reached from inside a local
        // declaration.
        PsiDeclarationStatement pd = PsiTreeUtil.getParentOfType(element, PsiDeclarationStatement.class);
        if (pd != null) return handleDeclarationStatement(pd, element);

        // Gives the declared type of the enclosing field, erased.
        PsiField pf = PsiTreeUtil.getParentOfType(element, PsiField.class);
        if (pf != null) {
            return eraseGenerics(pf.getType().getCanonicalText());
        }

        return null;
    }

    /**
     * Scans each variable declared in the statement, e.g. both in 'int a, b;', and returns the
     * type of the one whose own name identifier is the element, otherwise null.
     */
    @Nullable
    private static String handleDeclarationStatement(@NotNull PsiDeclarationStatement pd, PsiElement element) {
        PsiElement[] items = pd.getDeclaredElements();
        for (PsiElement item : items) {
            ObrolinUtils.LOG.info("d-item:" + item + "of:" + item.getClass());

            if (item instanceof PsiVariable) {
                PsiVariable v = (PsiVariable) item;

                // Compare the identifier element itself
                PsiIdentifier identifier = v.getNameIdentifier();
                if (identifier != null && identifier.equals(element)) {
                    return eraseGenerics(v.getType().getCanonicalText());
                }
            }
        }
        return null;
    }


    /**
     * Builds 'Type.method' when the call is qualified by a variable: 'list.add(x)' with list of
     * type List<String> uses the short presentable text and gives 'List.add'.
     */
    @Nullable
    public static String handleMethodCallExpression(@NotNull PsiMethodCallExpression pme) {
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
        if (resolvedBasedReference instanceof PsiVariable) {
            PsiVariable v = (PsiVariable) resolvedBasedReference;
            PsiType vType = v.getType();
            return  eraseGenerics(vType.getPresentableText())  + "." + resolvedMethod.getName();
        }

        // A qualifier that resolves to something other than a variable, such as the class in
        // 'Math.max(a, b)', gives the bare method name 'max'.
        return resolvedMethod.getName();
    }
}
