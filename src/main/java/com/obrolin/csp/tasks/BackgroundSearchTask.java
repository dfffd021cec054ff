/*
 * Runs one search for a query with the main search client and keeps the results in a field. HTTP
 * and connection failures are printed and leave the results null.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.service.client.ObrolinConnectionException;
import com.obrolin.service.client.ObrolinHttpException;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.client.SearchResults;
import com.intellij.openapi.project.Project;

class BackgroundSearchTask implements Runnable {
	
	
	/**
	 * Shared by all instances and fetched once when the class loads.
	 */
	private static final SearchClient sc = ObrolinMain.getSearchClient();
    private final String query;
    private final Project project;
    private SearchResults results;

	public BackgroundSearchTask(Project p, String q) {
		this.project = p;
		this.query = q;
	}

	@Override
	public void run() {
		try {
			this.results = sc.search(query);
		} catch (ObrolinHttpException e) {
			e.printStackTrace();
		} catch (ObrolinConnectionException e) {
			e.printStackTrace();
		}

	}
	


}
