// Stand-in for the IntelliJ Platform interface com.intellij.ui.content.ContentManager (here a class: a tab per content).
package com.intellij.ui.content;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class ContentManager {
    private final JTabbedPane tabs = new JTabbedPane();

    public void addContent(Content content) {
        tabs.addTab(content.getDisplayName(), content.getComponent());
    }

    public JComponent getComponent() {
        return tabs;
    }
}
