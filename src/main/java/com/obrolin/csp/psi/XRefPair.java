/*
 * Immutable holder of a resolved class name and an optional method name.
 */
package com.obrolin.csp.psi;

import org.jetbrains.annotations.Nullable;

public class XRefPair {
    public final String className;
    @Nullable
    public final String methodName;

    /**
     * Class-only pair; methodName stays null.
     */
    public XRefPair(String c) {
        this.className = c;
        this.methodName = null;
    }

    public XRefPair(String c, String m) {
        this.className = c;
        this.methodName = m;
    }
}
