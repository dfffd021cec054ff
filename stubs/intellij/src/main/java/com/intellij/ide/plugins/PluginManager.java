// Stand-in for the IntelliJ Platform class com.intellij.ide.plugins.PluginManager (knows the plugin.xml on the class path).
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.InputStream;
import java.util.Scanner;

public class PluginManager {

    private static String tag(String name) {
        try (InputStream in = PluginManager.class.getResourceAsStream("/META-INF/plugin.xml")) {
            return new Scanner(in, "UTF-8").findWithinHorizon("(?<=<" + name + ">)[^<]*", 0).trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static PluginId getPluginByClassName(String className) {
        // Ignores className and returns the id of the one plugin.xml on the class path, not the
        // plugin that owns the class.
        return PluginId.getId(tag("id"));
    }

    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        String version = tag("version");
        return id.getIdString() == null || version == null ? null : () -> version;
    }
}
