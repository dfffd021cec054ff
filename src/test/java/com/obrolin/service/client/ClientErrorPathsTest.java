/*
 * Checks how SearchClient, BoxClient and ClientFeaturesGetter turn failed connector answers into
 * exceptions or defaults. Every request goes through a connector built by answering, so each case
 * sets a single outcome: a 503 response, no response, or an IllegalStateException thrown by the
 * connector.
 */
package com.obrolin.service.client;

import com.obrolin.service.connector.ServiceConnector;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ClientErrorPathsTest {
    /** A connector whose every request gives what answer supplies. */
    static ServiceConnector answering(Supplier<ObrolinResponse> answer) {
        return new ServiceConnector() {
            public ObrolinResponse get(String route, String query, String token) { return answer.get(); }
            public ObrolinResponse getByURI(String uri, String token) { return answer.get(); }
            public ObrolinResponse post(String route, Map<String, String> a, String token) { return answer.get(); }
            public ObrolinResponse postJson(String route, String json, String token) { return answer.get(); }
            public void close() { }
        };
    }

    @Test
    void statusOtherThan200IsAnHttpExceptionWithIt() {
        ServiceConnector c = answering(() -> new ObrolinResponse(null, 503));
        // Any status but 200 becomes an ObrolinHttpException carrying that status, both for search
        // and for saving to the box. The features getter falls back to annotation off.
        assertEquals(503, assertThrows(ObrolinHttpException.class, () -> SearchClient.client(c).search("x")).status);
        assertEquals(503, assertThrows(ObrolinHttpException.class,
                () -> BoxClient.client(c).saveToBox("t", "c", "d", null)).status);
        assertFalse(new ClientFeaturesGetter().getFeatures(c, "id").annotation);
    }

    @Test
    void noResponseIsAConnectionExceptionAndDefaultFeatures() throws Exception {
        Supplier<ObrolinResponse> none = () -> null;
        // A connector that throws IllegalStateException is expected to be handled the same as one
        // that returns null.
        Supplier<ObrolinResponse> cacheLoaderFailed = () -> { throw new IllegalStateException("null from loader"); };
        for (Supplier<ObrolinResponse> answer : List.of(none, cacheLoaderFailed)) {
            ServiceConnector c = answering(answer);
            assertThrows(ObrolinConnectionException.class, () -> SearchClient.client(c).search("x"));
            // Without a response, search throws ObrolinConnectionException, but searchStats gives
            // null and isTokenValid gives false instead of throwing.
            assertNull(SearchClient.client(c).searchStats(Set.of("List.add")));
            assertFalse(SearchClient.client(c).isTokenValid("demo-token"));
            assertFalse(new ClientFeaturesGetter().getFeatures(c, "id").annotation);
        }
        assertThrows(ObrolinConnectionException.class,
                () -> BoxClient.client(answering(() -> null)).saveToBox("t", "c", "d", null));
    }
}
