/*
 * Exposes the public fields through the CodeFragment accessors, with title serving as urlTitle and
 * summary as codeSummary; taskId, url and example have no CodeFragment counterpart.
 */
package com.obrolin.service.model;

import java.util.List;

/**
 * An example of one task, taken from a public source.
 */
public class Scenario implements CodeFragment {
    /**
     * No constructor is declared, so a new Scenario() has every field null until assigned, and
     * annotations() then returns null.
     */
    public String id;
    public String taskId;
    public String title;
    public String url;
    public String code;
    public String summary;
    public Example example;
    public List<Annotation> annotations;

    public String id() {
        return id;
    }

    public String urlTitle() {
        return title;
    }

    public String code() {
        return code;
    }

    public String codeSummary() {
        return summary;
    }

    public List<Annotation> annotations() {
        return annotations;
    }

    public Example getExample() {
        return example;
    }
}
