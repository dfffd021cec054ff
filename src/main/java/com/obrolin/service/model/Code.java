/*
 * Wraps one string of source text in an object of its own.
 */
package com.obrolin.service.model;

/**
 * Source code sent to the live code service.
 */
public class Code {
    public String text;

    public Code(String text) {
        this.text = text;
    }
}
