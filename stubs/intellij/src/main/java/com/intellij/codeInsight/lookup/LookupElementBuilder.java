// Stand-in for the IntelliJ Platform class LookupElementBuilder.
package com.intellij.codeInsight.lookup;

/**
 * Lacks the platform builder's with-methods, insert handler and renderer.
 */
public final class LookupElementBuilder extends LookupElement {
    private final Object object;
    private final String lookupString;

    private LookupElementBuilder(Object object, String lookupString) {
        this.object = object;
        this.lookupString = lookupString;
    }

    public static LookupElementBuilder create(Object lookupObject, String lookupString) {
        return new LookupElementBuilder(lookupObject, lookupString);
    }

    @Override
    public String getLookupString() {
        return lookupString;
    }

    @Override
    public Object getObject() {
        return object;
    }
}
