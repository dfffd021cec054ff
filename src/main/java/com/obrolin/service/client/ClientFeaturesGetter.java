/*
 * Fetches ClientFeatures from /api/features without a token and falls back to all-off defaults on
 * any failure.
 */
package com.obrolin.service.client;

import com.obrolin.service.connector.ServiceConnector;

/**
 * Asks the service which features this client gets.
 */
public class ClientFeaturesGetter {

    /**
     * The service's features for the client id, or the defaults (all off) when it gives none.
     */
    public ClientFeatures getFeatures(ServiceConnector connector, String id) {
        try {
            // A null id sends no query, and a null answer (empty body) falls through to the
            // defaults.
            ClientFeatures f = BaseClient.answer(BaseClient.get(connector, "/api/features",
                    id == null ? null : "id=" + BaseClient.enc(id), null), ClientFeatures.class);
            if (f != null) {
                return f;
            }
        } catch (ObrolinHttpException | ObrolinConnectionException e) {
            BaseClient.LOG.warning("features: " + e.getMessage() + ", using defaults");
        }
        return new ClientFeatures();
    }
}
