// Stand-in for the IntelliJ Platform class PsiType.
package com.intellij.psi;

public abstract class PsiType {
    /** E.g. "java.util.List<java.lang.String>". */
    public abstract String getCanonicalText();

    /** E.g. "List<String>". */
    public abstract String getPresentableText();
}
