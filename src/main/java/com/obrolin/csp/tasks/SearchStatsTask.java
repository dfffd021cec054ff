/*
 * Fetches search statistics for a set of queries and hands them to an annotation manager. The
 * queries come from a single given string or from walking a PSI file with the plugin's visitor.
 * Each constructor sets exactly one of the file and the query, and run picks the source by
 * checking the file. A null result is ignored, and HTTP failures are only printed.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.annotation.AnnotationManager;
import com.obrolin.csp.annotation.ObrolinPsiVisitor;
import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.service.client.ObrolinHttpException;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.client.SearchStats;
import com.intellij.psi.PsiFile;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SearchStatsTask implements Runnable {
	private final static SearchClient sc = ObrolinMain.getSearchClient();

	private final AnnotationManager consumer;

	private final PsiFile pf;

	private final String query;

	public SearchStatsTask(@NotNull final String q, @NotNull final AnnotationManager consumer) {
		this.pf = null;
		this.query = q;
		this.consumer = consumer;
	}

	public SearchStatsTask(@NotNull final PsiFile pf, @NotNull final AnnotationManager consumer) {
		this.pf = pf;
		this.query = null;
		this.consumer = consumer;
	}

	@Override
	public void run() {

		try {
			Set<String> queries;
			if (pf != null) {
				ObrolinPsiVisitor visitor = new ObrolinPsiVisitor();
				// The visitor collects queries as it traverses the file, so they are read only
				// after accept returns.
				pf.accept(visitor);
				queries = visitor.getCollectedQueries();
			} else {
				// A one-element set lets both paths use the same batch stats call.
				queries = new HashSet<>();
				queries.add(query);
			}
			ObrolinUtils.LOG.info("Getting search stats for " + queries);

			SearchStats results = sc.searchStats(queries);
			if (results != null) {
				consumer.updateResults(results);
				ObrolinUtils.LOG.info("Updates with " + results);
			}
		} catch (ObrolinHttpException e) {
			e.printStackTrace();
		}

	}

}
