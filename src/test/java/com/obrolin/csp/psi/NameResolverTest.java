/*
 * Checks what NameResolver and XRefNameResolver derive from an identifier, chosen by what its
 * parent is: a method call, a declaration, a field, a reference expression or a Java code
 * reference. PSI elements are built by psi from pairs of method name and return value, and types
 * by type from a canonical and a presentable text. NameResolver gives a display name, and
 * XRefNameResolver a class and method pair. Both give null where no name can be derived.
 */
package com.obrolin.csp.psi;

import com.intellij.psi.*;

import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.psi;
import static com.obrolin.csp.JobSupport.type;
import static org.junit.jupiter.api.Assertions.*;

class NameResolverTest {
    /** An identifier inside a call whose method expression resolves to method and has the qualifier. */
    static PsiIdentifier inCall(PsiMethod method, PsiElement qualifier) {
        PsiReferenceExpression ref = psi(PsiReferenceExpression.class, "resolve", method, "getQualifier", qualifier);
        return psi(PsiIdentifier.class, "getParent", psi(PsiMethodCallExpression.class, "getMethodExpression", ref));
    }

    static PsiElement qualifierResolvingTo(PsiElement target) {
        // The element's getReference gives the lambda, which answers target.
        return psi(PsiElement.class, "getReference", (PsiReference) () -> target);
    }

    @Test
    void callsGiveTypeAndMethodOnlyOnAVariable() {
        PsiMethod add = psi(PsiMethod.class, "getName", "add");
        PsiVariable list = psi(PsiVariable.class, "getType", type("java.util.List<java.lang.String>", "List<String>"));
        PsiIdentifier onVariable = inCall(add, qualifierResolvingTo(list));
        // On a variable of type List<String>, the display name is List.add. The pair keeps the
        // erased qualified class java.util.List and the method add.
        assertEquals("List.add", NameResolver.get(onVariable));
        XRefPair pair = XRefNameResolver.get(onVariable);
        assertEquals("java.util.List", pair.className);
        assertEquals("add", pair.methodName);

        // A qualifier that resolves to a class gives only the method name and no cross reference
        // pair.
        PsiIdentifier onClass = inCall(add, qualifierResolvingTo(psi(PsiClass.class, "getQualifiedName", "java.util.Collections")));
        assertEquals("add", NameResolver.get(onClass));
        assertNull(XRefNameResolver.get(onClass));

        // Each case lacks one piece: no qualifier, a call that resolves to no method, or a
        // qualifier with no reference. All three give null from both resolvers.
        for (PsiIdentifier id : new PsiIdentifier[]{inCall(add, null), inCall(null, qualifierResolvingTo(list)),
                inCall(add, psi(PsiElement.class))}) {
            assertNull(NameResolver.get(id));
            assertNull(XRefNameResolver.get(id));
        }
        // A method element whose parent is the call, not an identifier, also gives null.
        assertNull(NameResolver.get(psi(PsiMethod.class, "getParent", onVariable.getParent())), "not an identifier");
    }

    @Test
    void declarationsFieldsAndReferencesGiveErasedTypes() {
        PsiElement[] declared = new PsiElement[2];
        PsiDeclarationStatement decl = psi(PsiDeclarationStatement.class, "getDeclaredElements", declared);
        PsiIdentifier a = psi(PsiIdentifier.class, "getParent", decl);
        PsiIdentifier b = psi(PsiIdentifier.class, "getParent", decl);
        // Each identifier takes the type of the declared variable whose getNameIdentifier returns
        // it, so a gets int and b gets java.util.Map. A third identifier that matches neither
        // gives null.
        declared[0] = psi(PsiVariable.class, "getNameIdentifier", a, "getType", type("int", "int"));
        declared[1] = psi(PsiVariable.class, "getNameIdentifier", b, "getType", type("java.util.Map<K,V>", "Map<K,V>"));
        // Type arguments are dropped from the canonical text: java.util.Map<K,V> gives
        // java.util.Map.
        assertEquals("java.util.Map", NameResolver.get(b));
        assertEquals("java.util.Map", XRefNameResolver.get(b).className);
        assertEquals("int", NameResolver.get(a));
        assertNull(NameResolver.get(psi(PsiIdentifier.class, "getParent", decl)), "an identifier that names nothing declared");

        PsiIdentifier inField = psi(PsiIdentifier.class, "getParent",
                psi(PsiField.class, "getType", type("java.util.Set<java.lang.String>", "Set<String>")));
        assertEquals("java.util.Set", NameResolver.get(inField));
        XRefPair pair = XRefNameResolver.get(inField);
        assertEquals("java.util.Set", pair.className);
        // A field names a type but no method, so the pair's methodName is null.
        assertNull(pair.methodName);

        PsiIdentifier inRef = psi(PsiIdentifier.class, "getParent",
                psi(PsiReferenceExpression.class, "getType", type("java.util.List<T>", "List<T>")));
        assertEquals("java.util.List", NameResolver.get(inRef));
        PsiIdentifier inExtends = psi(PsiIdentifier.class, "getParent", psi(PsiJavaCodeReferenceElement.class,
                "resolve", psi(PsiClass.class, "getQualifiedName", "java.util.AbstractList")));
        // Here the class comes from resolving the code reference to a PsiClass and taking its
        // qualified name.
        assertEquals("java.util.AbstractList", XRefNameResolver.get(inExtends).className);
    }
}
