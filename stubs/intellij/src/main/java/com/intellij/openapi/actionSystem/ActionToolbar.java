// Stand-in for the IntelliJ Platform interface com.intellij.openapi.actionSystem.ActionToolbar.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
    JComponent getComponent();
}
