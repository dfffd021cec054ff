/*
 * Carries the lines one marking covers; a fragment can hold several markings.
 */
package com.obrolin.service.model;

import java.util.List;

/**
 * Marks the lines of a fragment that show the searched usage.
 */
public class Annotation {
    /**
     * 1-based line numbers.
     */
    public List<Integer> lines;

    public Annotation(List<Integer> lines) {
        this.lines = lines;
    }
}
