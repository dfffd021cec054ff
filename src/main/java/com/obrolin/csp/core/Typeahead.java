/*
 * Returns typeahead suggestions for a pattern from the search service, with the pattern itself
 * first.
 */
package com.obrolin.csp.core;

import com.obrolin.csp.typeahead.TypeaheadElement;
import com.obrolin.service.client.ObrolinConnectionException;
import com.obrolin.service.client.ObrolinHttpException;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.client.TypeaheadResult;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class Typeahead {

    /**
     * Captured at class load, so ObrolinMain must be initialized before Typeahead is first used.
     */
    private static final SearchClient sc = ObrolinMain.getSearchClient();

    @NotNull
    public static Set<TypeaheadElement> typeahead(String pattern){
        Set<TypeaheadElement> elements = new LinkedHashSet<TypeaheadElement>();

        // The raw pattern, with no task id, goes in first; the LinkedHashSet keeps insertion
        // order, so it stays first and is returned alone when the request fails.
        TypeaheadElement first = new TypeaheadElement(null, pattern);
        elements.add(first);
        try {
            List<TypeaheadResult> items = sc.typeahead(pattern);

            // Each result becomes an element with its task id and text; one equal to an element
            // already added is dropped by the set.
            for (TypeaheadResult thr : items) {
                TypeaheadElement ce = new TypeaheadElement(thr.taskId, thr.text);
                elements.add(ce);
            }

        } catch (ObrolinHttpException e) {
            e.printStackTrace();
        } catch (ObrolinConnectionException e) {
            e.printStackTrace();
        }
        return elements;
    }
}
