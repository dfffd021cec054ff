/*
 * Checked exception thrown by BaseClient.answer when there was no response; the message names the
 * host.
 */
package com.obrolin.service.client;

/**
 * The service gave no response.
 */
public class ObrolinConnectionException extends Exception {
    public ObrolinConnectionException(String message) {
        super(message);
    }
}
