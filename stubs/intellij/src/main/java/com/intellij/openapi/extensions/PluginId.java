// Stand-in for the IntelliJ Platform class com.intellij.openapi.extensions.PluginId.
package com.intellij.openapi.extensions;

public final class PluginId {
    private final String id;

    private PluginId(String id) {
        this.id = id;
    }

    /**
     * Makes a new object on every call, with no equals, unlike the platform's one cached instance
     * per id.
     */
    public static PluginId getId(String id) {
        return new PluginId(id);
    }

    public String getIdString() {
        return id;
    }
}
