/*
 * Holds the two lists a search returns, the user's own snippets and the matching scenarios; EMPTY
 * stands for a search that found neither.
 */
package com.obrolin.service.client;

import com.obrolin.service.model.Scenario;
import com.obrolin.service.model.Snippet;

import java.util.Collections;
import java.util.List;

public class SearchResults {
    /**
     * One instance is shared by every caller, so its lists are the immutable empty lists and
     * cannot be added to.
     */
    public static final SearchResults EMPTY = new SearchResults(Collections.<Snippet>emptyList(), Collections.<Scenario>emptyList());

    public List<Snippet> userSnippets;
    public List<Scenario> scenarios;

    public SearchResults(List<Snippet> userSnippets, List<Scenario> scenarios) {
        this.userSnippets = userSnippets;
        this.scenarios = scenarios;
    }
}
