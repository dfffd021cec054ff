/*
 * Gson target for the features answer; a field missing from the JSON stays false.
 */
package com.obrolin.service.client;

/**
 * Features the service turns on for this client.
 */
public class ClientFeatures {
    public boolean annotation;

    @Override
    public String toString() {
        return "ClientFeatures{annotation=" + annotation + "}";
    }
}
