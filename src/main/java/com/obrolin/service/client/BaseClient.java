/*
 * Holds a connector and a volatile token for SearchClient and BoxClient. Requests follow the
 * pattern answer(get(...), type). get turns an unchecked failure from the connector into null.
 * answer turns null into ObrolinConnectionException and a status other than 200, or a body that
 * does not parse, into ObrolinHttpException; otherwise it returns the body parsed by Gson.
 */
package com.obrolin.service.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obrolin.service.connector.ConnectorSettings;
import com.obrolin.service.connector.ServiceConnector;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

/**
 * What SearchClient and BoxClient share: the connector, the user's token, the JSON codec.
 */
abstract class BaseClient {
    /**
     * A single Gson instance is shared by all clients and threads.
     */
    static final Gson GSON = new Gson();
    static final Logger LOG = Logger.getLogger("com.obrolin.service.client");

    final ServiceConnector connector;
    /**
     * Volatile, so a token set or cleared on one thread is seen by requests running on others.
     */
    volatile String token;

    BaseClient(ServiceConnector connector) {
        this.connector = connector;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void clearToken() {
        token = null;
    }

    /**
     * The current host's base URL.
     */
    public String getBase() {
        return ConnectorSettings.getHost().getBaseUrl();
    }

    static String enc(String s) {
        // Form-encodes in UTF-8; for example "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * connector.get with the token, or null for no response; an unchecked failure counts as none.
     */
    static ObrolinResponse get(ServiceConnector connector, String route, String query, String token) {
        try {
            return connector.get(route, query, token);
        } catch (RuntimeException e) {
            LOG.warning("GET " + route + ": " + e);
            return null;
        }
    }

    /**
     * The 200 answer's body read as type; a body that is not one counts as a bad answer.
     */
    static <T> T answer(ObrolinResponse r, Type type) throws ObrolinHttpException, ObrolinConnectionException {
        if (r == null) {
            throw new ObrolinConnectionException("no response from " + ConnectorSettings.getHost().getBaseUrl());
        }
        if (r.status != 200) {
            // For example, a 404 becomes ObrolinHttpException(404, body), keeping the body for the
            // caller.
            throw new ObrolinHttpException(r.status, r.content);
        }
        try {
            // An empty body parses to null, which is why callers check the result for null.
            return GSON.fromJson(r.content, type);
        } catch (JsonParseException e) {
            // A 200 answer that is not valid JSON for the type is reported with status 200 and the
            // raw body.
            throw new ObrolinHttpException(r.status, r.content);
        }
    }
}
