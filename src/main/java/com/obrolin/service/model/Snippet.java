/*
 * Exposes a user's saved code through CodeFragment, with title serving as urlTitle and description
 * as codeSummary. The tags are stored but take no part in that view, and a snippet never has
 * markings.
 */
package com.obrolin.service.model;

import java.util.Collections;
import java.util.List;

/**
 * Code a user saved to the CodeBox.
 */
public class Snippet implements CodeFragment {
    public String id;
    public String title;
    public String code;
    public String description;
    public List<String> tags;

    public Snippet(String id, String title, String code, String description, List<String> tags) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.description = description;
        this.tags = tags;
    }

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
        return description;
    }

    public List<Annotation> annotations() {
        // Always an empty immutable list, never null, whatever the fields hold, so callers can
        // loop over it without a check.
        return Collections.emptyList();
    }
}
