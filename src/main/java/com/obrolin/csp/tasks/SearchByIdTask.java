/*
 * Variant of SearchTask that searches by a task id rather than by free text. It keeps a separate
 * original text to show as its label.
 */
package com.obrolin.csp.tasks;

import com.obrolin.service.client.ObrolinConnectionException;
import com.obrolin.service.client.ObrolinHttpException;
import com.obrolin.service.client.SearchResults;
import com.intellij.openapi.project.Project;

public class SearchByIdTask extends SearchTask {

    private final String text;

    public SearchByIdTask(Project p, String taskId, String originalText){
        super(p, taskId);
        text = originalText;
    }

    @Override
    protected String getLabel() {
        // Returns the original text, not the id.
        return text;
    }

    @Override
    protected SearchResults doSearch(String query) throws ObrolinHttpException, ObrolinConnectionException {
        return sc.searchByTask(query);
    }
}
