/*
 * Status and body text of one response, as the connector returns them and BaseClient.answer reads
 * them.
 */
package com.obrolin.service.client;

public class ObrolinResponse {
    public final String content;
    public final int status;

    public ObrolinResponse(String content, int status) {
        this.content = content;
        this.status = status;
    }
}
