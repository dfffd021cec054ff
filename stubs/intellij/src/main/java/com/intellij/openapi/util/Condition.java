// Stand-in for the IntelliJ Platform interface com.intellij.openapi.util.Condition.
package com.intellij.openapi.util;

public interface Condition<T> {
    @SuppressWarnings("rawtypes")
    Condition TRUE = o -> true;

    boolean value(T t);
}
