/*
 * Keeps the status and raw body. BaseClient.answer also throws it for a 200 answer whose body does
 * not parse, so a status of 200 here means a bad body.
 */
package com.obrolin.service.client;

/**
 * The service answered with a status other than 200.
 */
public class ObrolinHttpException extends Exception {
    public final int status;
    public final String content;

    public ObrolinHttpException(int status, String content) {
        super("HTTP status " + status);
        this.status = status;
        this.content = content;
    }
}
