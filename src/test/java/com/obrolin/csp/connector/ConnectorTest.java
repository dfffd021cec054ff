/*
 * Checks how ConnectorFactory picks a connector from the IDE proxy setting, and how the cached
 * connectors and ApacheServiceConnector answer requests to BASE. The proxy test changes the shared
 * HttpConfigurable flag and ApacheServiceConnector.instance, and restores both in finally. The
 * cache tests subclass CachedServiceConnector and override fetch, either to count real sends or to
 * send them to a port where no server answers.
 */
package com.obrolin.csp.connector;

import com.obrolin.csp.StandInFixture;
import com.obrolin.service.client.ObrolinResponse;
import com.obrolin.service.connector.ServiceConnector;
import com.intellij.util.net.HttpConfigurable;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConnectorTest {
    static final String BASE = "http://localhost:8765";

    @BeforeAll
    static void start() {
        StandInFixture.project();
    }

    @Test
    void proxySettingPicksTheProxyConnector() throws Exception {
        HttpConfigurable hc = HttpConfigurable.getInstance();
        boolean savedProxy = hc.USE_HTTP_PROXY;
        ApacheServiceConnector saved = ApacheServiceConnector.instance;
        try {
            // The instance is reset before each factory call, and the saved value is put back in
            // finally.
            ApacheServiceConnector.instance = null;
            hc.USE_HTTP_PROXY = true;
            ServiceConnector c = ConnectorFactory.getInstance();
            assertEquals(CachedProxyServiceConnector.class, c.getClass());
            ObrolinResponse r = c.get("/api/features", "id=proxy", null);
            assertEquals(200, r.status);
            assertTrue(r.content.contains("annotation"));
            // The cache key is the URI alone, so a different token still gets the very same
            // response object.
            assertSame(r, c.get("/api/features", "id=proxy", "other-token"), "cached by URI");
            assertEquals(401, c.get("/api/user", null, "not-a-token").status);
            // A 401 is not cached, so the same URI with demo-token reaches the service again and
            // gets 200.
            assertEquals(200, c.get("/api/user", null, "demo-token").status, "a 401 is not kept");

            ApacheServiceConnector.instance = null;
            hc.USE_HTTP_PROXY = false;
            assertEquals(CachedServiceConnector.class, ConnectorFactory.getInstance().getClass());
        } finally {
            hc.USE_HTTP_PROXY = savedProxy;
            ApacheServiceConnector.instance = saved;
        }
    }

    @Test
    void cachedGetIsSentOncePerUri() {
        AtomicInteger sent = new AtomicInteger();
        // Counts calls to fetch. A second get with the same route and query but another token adds
        // none, and a changed query adds one.
        CachedServiceConnector c = new CachedServiceConnector() {
            @Override
            ObrolinResponse fetch(String uri, String token) {
                sent.incrementAndGet();
                return super.fetch(uri, token);
            }
        };
        ObrolinResponse first = c.get("/api/typeahead", "q=cache+rule", null);
        assertSame(first, c.get("/api/typeahead", "q=cache+rule", "demo-token"));
        assertEquals(1, sent.get());
        c.get("/api/typeahead", "q=cache+rule+two", null);
        assertEquals(2, sent.get());
    }

    @Test
    void cachedGetGivesNullWithNoServerAndKeepsNo401() {
        CachedServiceConnector c = new CachedServiceConnector() {
            @Override
            ObrolinResponse fetch(String uri, String token) {
                // Every fetch goes to localhost port 1, where nothing answers, so get returns null
                // instead of a response.
                return super.fetch(uri.replace(BASE, "http://localhost:1"), token);
            }
        };
        assertNull(c.get("/api/user", null, "demo-token"));
        CachedServiceConnector up = new CachedServiceConnector();
        assertEquals(401, up.get("/api/user", null, "not-a-token").status);
        assertEquals(200, up.get("/api/user", null, "demo-token").status);
    }

    @Test
    void statusesAndNoServer() {
        ApacheServiceConnector c = new ApacheServiceConnector();
        ObrolinResponse ok = c.getByURI(BASE + "/api/user", "demo-token");
        assertEquals(200, ok.status);
        assertTrue(ok.content.contains("Demo User"));
        ObrolinResponse denied = c.getByURI(BASE + "/api/user", "not-a-token");
        assertEquals(401, denied.status);
        // Answers other than 200 keep their status but carry null content. An unreachable host
        // gives null from both getByURI and postJson, not a response.
        assertNull(denied.content);
        ObrolinResponse missing = c.getByURI(BASE + "/api/none", null);
        assertEquals(404, missing.status);
        assertNull(missing.content);
        assertNull(c.getByURI("http://localhost:1/api/user", null));
        assertNull(c.postJson("http://localhost:1/api/box", "{}", null));
    }
}
