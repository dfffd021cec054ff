// Stand-in for the IntelliJ Platform class CompletionResultSet.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.List;

public class CompletionResultSet {
    private final List<LookupElement> elements;

    public CompletionResultSet(List<LookupElement> elements) {
        this.elements = elements;
    }

    /** The stand-in filters by no prefix, so any matcher gives this same set. */
    public CompletionResultSet withPrefixMatcher(PrefixMatcher matcher) {
        return this;
    }

    /**
     * Every element is kept; IntelliJ drops those its prefix matcher rejects.
     */
    public void addElement(LookupElement element) {
        elements.add(element);
    }
}
