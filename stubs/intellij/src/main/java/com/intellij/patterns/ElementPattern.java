// Stand-in for the IntelliJ Platform interface ElementPattern.
package com.intellij.patterns;

public interface ElementPattern<T> {
    boolean accepts(Object o);
}
