// Stand-in for the IntelliJ Platform interface com.intellij.ide.plugins.IdeaPluginDescriptor.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
    String getVersion();
}
