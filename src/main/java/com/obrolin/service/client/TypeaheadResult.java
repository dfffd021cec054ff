/*
 * Pairs the text a suggestion shows with the task it leads to, if any.
 */
package com.obrolin.service.client;

/**
 * A suggested task; taskId is null for a suggestion that is plain text.
 */
public class TypeaheadResult {
    public String taskId;
    public String text;

    public TypeaheadResult(String taskId, String text) {
        this.taskId = taskId;
        this.text = text;
    }
}
