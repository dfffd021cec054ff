/*
 * Keeps up to 100 GET responses in a Guava cache keyed by the full query URI, each expiring one
 * hour after it was stored. get looks the URI up and, on a miss, runs PerformRequest, which calls
 * fetch so that a subclass such as the proxy connector can change how misses are fetched. The
 * token is not part of the key, so a stored reply is returned for any token until it expires, is
 * evicted or clear runs; only 401 replies are dropped at once.
 */
package com.obrolin.csp.connector;

import com.obrolin.service.client.ObrolinResponse;
import com.obrolin.service.connector.ServiceConnector;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpStatus;
import org.jetbrains.annotations.Nullable;

public class CachedServiceConnector extends ApacheServiceConnector {

    final Cache<String, ObrolinResponse> cache;

    public CachedServiceConnector() {
        super();
        cache = CacheBuilder.newBuilder()
                .maximumSize(100)
                .expireAfterWrite(1, TimeUnit.HOURS)
                .build();
    }

    public static ServiceConnector instance() {
        if (instance == null) {
            instance = new CachedServiceConnector();
        }
        return instance;
    }

    public void clear() {
        cache.invalidateAll();
    }

    private class PerformRequest implements Callable<ObrolinResponse> {

        private final String uri;
        private final String token;

        public PerformRequest(String uri, String token) {
            this.uri = uri;
            this.token = token;
        }

        @Nullable
        @Override
        public ObrolinResponse call() throws Exception {
            return fetch(uri, token);
        }
    }

    @Nullable
    @Override
    public ObrolinResponse get(String route, String query, String token) {
        try {
            String uri = getQueryURI(route, query);
            // The loader runs only when the URI is absent; an exception thrown in call arrives
            // wrapped in ExecutionException.
            ObrolinResponse response = cache.get(uri, new PerformRequest(uri, token));
            // A 401 answers the token, not the URI, so a later call with another token asks again.
            if (response.status == HttpStatus.SC_UNAUTHORIZED) {
                cache.invalidate(uri);
            }
            return response;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CacheLoader.InvalidCacheLoadException e) {
            // Guava does not store null, so a fetch that got no response comes here and gives null.
        }
        return null;
    }

    @Nullable
    ObrolinResponse fetch(String uri, String token) {
        return super.getByURI(uri, token);
    }
}
