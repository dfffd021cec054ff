package com.obrolin.csp.connector;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.service.client.ObrolinResponse;
import com.obrolin.service.connector.ServiceConnector;
import com.google.common.cache.CacheLoader;
import com.intellij.util.net.HttpConfigurable;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpStatus;
import org.jetbrains.annotations.Nullable;

/**
 * Cached connector that lets the IDE proxy settings prepare each URL before it is fetched over
 * HTTP.
 */
public class CachedProxyServiceConnector extends CachedServiceConnector {

    private final HttpConfigurable httpConfigurable;

    /**
     * Reads the settings from ObrolinMain, so ObrolinMain.initComponent must have run first.
     */
    private CachedProxyServiceConnector() {
        super();
        this.httpConfigurable = ObrolinMain.getHttpConfigurable();
    }

    public static ServiceConnector instance() {
        // Uses the shared static field, so this returns whichever connector was created first.
        if (instance == null) {
            instance = new CachedProxyServiceConnector();
        }
        return instance;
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
            // let the IDE proxy settings prepare the connection before fetching
            httpConfigurable.prepareURL(uri);
            return fetch(uri, token);
        }
    }

    @Nullable
    @Override
    public ObrolinResponse get(String route, String query, String token) {
        try {
            String uri = getQueryURI(route, query);
            // Keyed by URI only, so the token is not part of the key. The loader runs only on a
            // cache miss.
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
    @Override
    protected ObrolinResponse fetch(String uri, String token) {
        // super.getByURI goes straight to HTTP and does not go through the cache.
        return super.getByURI(uri, token);
    }
}
