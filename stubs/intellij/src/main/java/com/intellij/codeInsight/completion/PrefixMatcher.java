// Stand-in for the IntelliJ Platform class PrefixMatcher.
package com.intellij.codeInsight.completion;

public abstract class PrefixMatcher {
    /**
     * This stub has no prefixMatches, which IntelliJ matchers implement.
     */
    public static final PrefixMatcher ALWAYS_TRUE = new PrefixMatcher() {
    };
}
