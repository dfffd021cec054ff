// Stand-in for the IntelliJ Platform interface com.intellij.ui.content.Content.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
    JComponent getComponent();

    String getDisplayName();
}
