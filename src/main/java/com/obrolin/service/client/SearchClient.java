/*
 * Keeps one SearchClient per connector. typeahead, search and searchByTask go through get and
 * answer and throw checked errors. searchStats turns a missing response into null, and the user
 * lookup goes through getByURI with any failure giving null.
 */
package com.obrolin.service.client;

import com.google.gson.reflect.TypeToken;
import com.obrolin.service.connector.ServiceConnector;
import com.obrolin.service.model.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Searches, typeahead, usage stats and the user behind a token. One client per connector.
 */
public class SearchClient extends BaseClient {
    /**
     * A plain HashMap, guarded because client() is static synchronized.
     */
    private static final Map<ServiceConnector, SearchClient> clients = new HashMap<>();

    private SearchClient(ServiceConnector connector) {
        super(connector);
    }

    public static synchronized SearchClient client(ServiceConnector connector) {
        return clients.computeIfAbsent(connector, SearchClient::new);
    }

    public boolean isTokenValid(String t) {
        // Any failure, including no network, makes the token look invalid.
        return user(t) != null;
    }

    /**
     * The user of the token set, or UserInfo.UNKNOWN when there is none or no answer.
     */
    public UserInfo userInfo() {
        // The volatile token is read once, so a clearToken between the check and the call cannot
        // pass null to user().
        String t = token;
        UserInfo u = t == null ? null : user(t);
        return u != null ? u : UserInfo.UNKNOWN;
    }

    /**
     * Asked past the connector's cache, which keys by URI only.
     */
    private UserInfo user(String t) {
        try {
            ObrolinResponse r = connector.getByURI(connector.getQueryURI("/api/user", null), t);
            // A status other than 200 gives null. A Gson parse error is a RuntimeException and is
            // also caught, giving null.
            return r != null && r.status == 200 ? GSON.fromJson(r.content, UserInfo.class) : null;
        } catch (IOException | RuntimeException e) {
            LOG.warning("GET /api/user: " + e);
            return null;
        }
    }

    public List<TypeaheadResult> typeahead(String text) throws ObrolinHttpException, ObrolinConnectionException {
        return answer(get(connector, "/api/typeahead", "q=" + enc(text), token),
                new TypeToken<List<TypeaheadResult>>() {}.getType());
    }

    public SearchResults search(String text) throws ObrolinHttpException, ObrolinConnectionException {
        return answer(get(connector, "/api/search", "q=" + enc(text), token), SearchResults.class);
    }

    public SearchResults searchByTask(String taskId) throws ObrolinHttpException, ObrolinConnectionException {
        // Same route as search, but the query uses the task parameter instead of q.
        return answer(get(connector, "/api/search", "task=" + enc(taskId), token), SearchResults.class);
    }

    /**
     * Hits per name; null when the service gave no response.
     */
    public SearchStats searchStats(Set<String> names) throws ObrolinHttpException {
        // One q parameter per name, in the set's order: {"add", "put"} may give "q=add&q=put". An
        // empty set gives an empty query.
        String query = names.stream().map(n -> "q=" + enc(n)).collect(Collectors.joining("&"));
        try {
            return answer(get(connector, "/api/stats", query, token), SearchStats.class);
        } catch (ObrolinConnectionException e) {
            LOG.warning(e.getMessage());
            return null;
        }
    }
}
