/*
 * A name with a count, whose text form is what a list shows.
 */
package com.obrolin.service.model;

/**
 * A method call in the posted code that examples also make, with how many of them make it.
 */
public class RelatedRef {
    public String name;
    public int count;

    public RelatedRef(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        // E.g. name List.add with count 2 gives "List.add (2)".
        return name + " (" + count + ")";
    }
}
