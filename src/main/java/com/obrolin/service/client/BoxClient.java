/*
 * Keeps one BoxClient per connector in a static map. saveToBox serializes a Snippet with a null id
 * and escapes every non-ASCII character. It posts the result with the token to the host's /api/box
 * and reads the answer as a Snippet through answer, returning the new id.
 */
package com.obrolin.service.client;

import com.obrolin.service.connector.ServiceConnector;
import com.obrolin.service.model.Snippet;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves snippets to the user's CodeBox. One client per connector.
 */
public class BoxClient extends BaseClient {
    /**
     * A plain HashMap, guarded because client() is static synchronized.
     */
    private static final Map<ServiceConnector, BoxClient> clients = new HashMap<>();

    private BoxClient(ServiceConnector connector) {
        super(connector);
    }

    public static synchronized BoxClient client(ServiceConnector connector) {
        // Keyed by the connector's equals and hashCode; the first call for a connector creates its
        // client.
        return clients.computeIfAbsent(connector, BoxClient::new);
    }

    /**
     * Stores the snippet under the token set and gives its new id; IOException if the answer holds none.
     */
    public String saveToBox(String title, String code, String description, List<String> tags)
            throws ObrolinHttpException, IOException, ObrolinConnectionException {
        // The id is sent as null, so the id comes from the answer.
        String json = asciiOnly(GSON.toJson(new Snippet(null, title, code, description, tags)));
        // HTTP and connection failures come from answer and are passed on to the caller.
        Snippet saved = answer(connector.postJson(getBase() + "/api/box", json, token), Snippet.class);
        if (saved == null || saved.id == null) {
            throw new IOException("no snippet id in the answer");
        }
        return saved.id;
    }

    /**
     * Escapes non-ASCII characters, as a connector may send the body in ISO-8859-1.
     */
    private static String asciiOnly(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }
}
