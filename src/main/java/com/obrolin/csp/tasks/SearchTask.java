/*
 * Runs one search on a pooled thread. It records an anonymous stat, checks the request token,
 * shows the searching message, gets results through doSearch and hands them with getLabel to
 * ObrolinCodeFragmentView. It then queues hiding the message and returns focus. doSearch and
 * getLabel are protected, so a subclass can change what is fetched and what label is shown while
 * keeping this sequence.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.service.client.ObrolinConnectionException;
import com.obrolin.service.client.ObrolinHttpException;
import com.obrolin.service.client.SearchResults;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.util.ui.UIUtil;

/**
 * Searches Obrolin for a query and shows the results in the project's tool window.
 */
public class SearchTask extends AbstractSearchTask {

    private final Project project;
    private final String query;

    /**
     * An active search with no owning editor, so focus is never handed back.
     */
    public SearchTask(Project p, String query) {
        // Passes isPassive false and a null owner to the full constructor.
        this(p, query, false, null);
    }

    public SearchTask(Project p, String query, boolean isPassive, Editor owner) {
        super(p, isPassive, owner);
        this.project = p;
        this.query = query;
    }

    /**
     * The term shown in the search field next to the results.
     */
    protected String getLabel() {
        return query;
    }

    protected SearchResults doSearch(String query) throws ObrolinHttpException, ObrolinConnectionException {
        // sc is the search client held by AbstractSearchTask.
        return sc.search(query);
    }

    @Override
    public void run() {
        try {
            // Recorded before validation, so searches that fail the token check are counted too.
            ObrolinAnonymousStats.search(query, isPassive);
            // When the token does not validate, only the failure message is shown and nothing is
            // fetched.
            if (!validateRequestToken()) {
                messageValidationFailed();
                return;
            }
            messageSearching();
            try {
                SearchResults results = doSearch(query);
                // If doSearch throws, the window is not updated, the finally block still queues
                // hiding the message, and the outer catch logs the error.
                ObrolinCodeFragmentView.updateObrolinWindow(getLabel(), project, results);
            } finally {
                // Queued after the results, so an empty list reads "Nothing to show" again.
                UIUtil.invokeLaterIfNeeded(new Runnable() {
                    @Override
                    public void run() {
                        cv.hideSearchingMessage();
                    }
                });
            }
            // Reached only when the search and the window update have not thrown.
            returnFocusToEditor();
        } catch (Exception e) {
            // Every failure, including HTTP and connection errors, ends here and is logged at
            // error level.
            ObrolinUtils.LOG.error(e);
        }
    }
}
