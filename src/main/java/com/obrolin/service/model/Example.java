/*
 * The constructor always creates the nested Formatted object, so a new Example has a non-null
 * formatted holding the copy text.
 */
package com.obrolin.service.model;

/**
 * The example a scenario shows, with the text that the copy action puts on the clipboard.
 */
public class Example {
    public Formatted formatted;

    public Example(String copySummary) {
        formatted = new Formatted();
        formatted.copySummary = copySummary;
    }

    public static class Formatted {
        public String copySummary;
    }
}
