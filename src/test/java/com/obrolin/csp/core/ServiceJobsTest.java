/*
 * Runs plugin jobs against the service and checks what reaches it or comes back: the connector and
 * client version chosen at start, a saved snippet listed first in search, the cross reference
 * page, and usage events. StandInFixture.project() is called once for the class, and its service
 * records the events that tracked scans. printed captures what a job writes under a tag such as
 * [notification] or [browser]. await waits for results and events that show up only later.
 */
package com.obrolin.csp.core;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.connector.CachedServiceConnector;
import com.obrolin.csp.psi.XRefPair;
import com.obrolin.csp.tasks.SearchTask;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.service.connector.ConnectorSettings;
import com.obrolin.service.model.Scenario;
import com.obrolin.service.model.Snippet;
import com.obrolin.stub.ObrolinServiceStub;
import com.intellij.openapi.project.Project;

import java.util.List;

import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.*;
import static com.obrolin.csp.StandInFixture.await;
import static org.junit.jupiter.api.Assertions.*;

/** The jobs that end at the service: start, save to CodeBox, cross reference, usage events. */
class ServiceJobsTest {
    static Project project;

    @BeforeAll
    static void start() {
        project = StandInFixture.project();
    }

    static boolean tracked(String event, String property) {
        // Matches on the event name and on a substring of the properties' string form, so a
        // property is given as its quoted JSON pair, such as "Version":"1.0.0".
        return StandInFixture.service.events().stream()
                .anyMatch(e -> e.name.equals(event) && e.properties.toString().contains(property));
    }

    @Test
    void startPicksTheConnectorFetchesFeaturesAndPostsTheStartupEvent() throws Exception {
        assertEquals(CachedServiceConnector.class, ObrolinMain.getConnector().getClass());
        assertEquals("1.0.0", ConnectorSettings.getClientVersion());
        assertTrue(ObrolinProperties.annotationsEnabled());
        await(() -> tracked("ij-Startup", "\"Version\":\"1.0.0\""));
    }

    @Test
    void savedSnippetIsStoredNotifiedAndFoundFirst() throws Exception {
        // The search and box clients both carry the token for the save and for the search after
        // it. forgetToken clears it afterwards.
        ObrolinMain.getSearchClient().setToken("demo-token");
        ObrolinMain.getBoxClient().setToken("demo-token");
        try {
            String out = printed(() -> Save.performSave(project, "Quokka sorter", "quokkas.sort(null);", "sorts quokkas",
                    List.of("quokka")), "[notification]");
            new SearchTask(project, "quokka sort").run();
            ObrolinCodeFragmentView view = ObrolinCodeFragmentView.getInstance(project);
            // At least two results are needed: the saved snippet must come first, followed by a
            // Scenario.
            await(() -> results(view).getSize() > 1);
            ListModel<?> shown = results(view);
            Snippet saved = (Snippet) shown.getElementAt(0);
            assertEquals("Quokka sorter", saved.title);
            assertInstanceOf(Scenario.class, shown.getElementAt(1));
            // The notification holds the snippet URL, which ends in the saved id followed by
            // /full.
            assertTrue(out.contains("[notification] Saved to box: Snipped URL ") && out.contains("/" + saved.id + "/full"), out);
        } finally {
            forgetToken();
        }
    }

    @Test
    void crossReferenceWithATokenOpensItsPage() throws Exception {
        startWithToken("demo-token");
        try {
            String out = printed(() -> CrossReference.performSearch(project, new XRefPair("java.util.List", "add")), "[browser]");
            assertTrue(out.contains("[browser] http://localhost:8765/xref?class=java.util.List&method=add"), out);
        } finally {
            forgetToken();
        }
    }

    @Test
    void searchEventReachesTheAnalyticsEndpoint() throws Exception {
        new SearchTask(project, "usage probe").run();
        await(() -> tracked("ij-Search", "\"Query\":\"usage probe\""));
    }
}
