/*
 * Wraps a map of call counts keyed by name and answers zero for any name the map lacks.
 */
package com.obrolin.service.client;

import java.util.Map;

/**
 * How many examples call each name, a method or Type.method.
 */
public class SearchStats {
    public Map<String, Integer> hits;

    public SearchStats(Map<String, Integer> hits) {
        this.hits = hits;
    }

    public int getHits(String name) {
        Integer h = hits.get(name);
        // A missing name and a name mapped to null both give 0; hits itself must be non-null or
        // get throws.
        return h != null ? h : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(hits);
    }
}
