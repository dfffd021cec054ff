// Stand-in for the IntelliJ Platform interface com.intellij.openapi.components.ApplicationComponent.
package com.intellij.openapi.components;

public interface ApplicationComponent {
    void initComponent();

    void disposeComponent();

    String getComponentName();
}
