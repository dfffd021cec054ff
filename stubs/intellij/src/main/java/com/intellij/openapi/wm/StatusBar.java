// Stand-in for the IntelliJ Platform interface com.intellij.openapi.wm.StatusBar.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface StatusBar {
    JComponent getComponent();
}
