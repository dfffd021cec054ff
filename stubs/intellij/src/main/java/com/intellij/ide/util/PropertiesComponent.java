// Stand-in for the IntelliJ Platform class com.intellij.ide.util.PropertiesComponent (kept in memory).
package com.intellij.ide.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesComponent {
    private static final PropertiesComponent INSTANCE = new PropertiesComponent();
    /**
     * Values live only in memory and are lost on exit, whereas the IDE persists them.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static PropertiesComponent getInstance() {
        return INSTANCE;
    }

    public boolean isValueSet(String name) {
        return values.containsKey(name);
    }

    public String getValue(String name) {
        return values.get(name);
    }

    /** A null value unsets the name. */
    public void setValue(String name, String value) {
        if (value == null) values.remove(name);
        else values.put(name, value);
    }

    public void unsetValue(String name) {
        values.remove(name);
    }
}
