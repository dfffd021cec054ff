/*
 * Declares the request operations a concrete connector supplies, plus the helpers they share:
 * building a query URL on the current host and reading a response body as text. Each connector
 * owns a Tracker that stores per-thread timestamps as a request moves through its stages. On one
 * thread, init, connected and gotResponse run in that order before finished logs the three
 * durations.
 */
package com.obrolin.service.connector;

import com.obrolin.service.client.ObrolinResponse;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Sends the clients' requests to the current host. Each request method gives null when no response came.
 */
public abstract class ServiceConnector {
    public static final String UTF8 = "UTF-8";

    /**
     * One tracker per connector; its thread-local slots keep requests on different threads from
     * overwriting each other's times.
     */
    protected final Tracker tracker = new Tracker();

    /**
     * GET of route on the current host; query is the encoded query string without '?', or null.
     */
    public abstract ObrolinResponse get(String route, String query, String token);

    public abstract ObrolinResponse getByURI(String uri, String token);

    /**
     * POST of a form made of attributes to the full URL route.
     */
    public abstract ObrolinResponse post(String route, Map<String, String> attributes, String token);

    /**
     * POST of a JSON body to the full URL route.
     */
    public abstract ObrolinResponse postJson(String route, String jsonString, String token);

    public abstract void close();

    /**
     * The URL of route with query on the current host; IOException if it is not a valid URI.
     */
    public String getQueryURI(String route, String query) throws IOException {
        // The host is read on every call, so a setHost takes effect on the next URL; a null or
        // empty query adds no '?', e.g. route /api/typeahead with q=x gives the base URL +
        // /api/typeahead?q=x.
        String uri = ConnectorSettings.getHost().getBaseUrl() + route + (query == null || query.isEmpty() ? "" : "?" + query);
        try {
            // The URI is built only to validate: toString gives back the input string, and text
            // such as an unescaped space raises URISyntaxException, rethrown as IOException.
            return new URI(uri).toString();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /**
     * Reads the whole body as UTF-8 ("" when there is none) and releases the connection.
     */
    public String consumeResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        // EntityUtils.toString reads the stream to its end and closes it.
        return entity == null ? "" : EntityUtils.toString(entity, UTF8);
    }

    /**
     * Times the stages of a request on the calling thread and logs them (level FINE) when it finishes.
     */
    protected static final class Tracker {
        private static final Logger LOG = Logger.getLogger(ServiceConnector.class.getName());
        /**
         * Slots 0 to 2 hold the nanoTime of init, connected and gotResponse; each thread gets its
         * own array on first use.
         */
        private final ThreadLocal<long[]> times = ThreadLocal.withInitial(() -> new long[3]);
        /**
         * Null on a thread that never called init, which finished shows as "?".
         */
        private final ThreadLocal<Class<?>> owner = new ThreadLocal<>();

        public void init(Class<?> c) {
            owner.set(c);
            // Only the owner and slot 0 are set here, so slots 1 and 2 keep the previous request's
            // values until overwritten.
            times.get()[0] = System.nanoTime();
        }

        public void connected() {
            times.get()[1] = System.nanoTime();
        }

        public void gotResponse() {
            times.get()[2] = System.nanoTime();
        }

        public void finished() {
            long[] t = times.get();
            long now = System.nanoTime();
            String name = owner.get() == null ? "?" : owner.get().getSimpleName();
            // Durations are truncated to whole milliseconds, e.g. 1,999,999 ns shows as 1 ms; the
            // message is built only when FINE is enabled.
            LOG.fine(() -> name + ": prepare " + (t[1] - t[0]) / 1000000 + " ms, response "
                    + (t[2] - t[1]) / 1000000 + " ms, read " + (now - t[2]) / 1000000 + " ms");
        }
    }
}
