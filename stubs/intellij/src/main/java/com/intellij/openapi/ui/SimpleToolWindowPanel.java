// Stand-in for the IntelliJ Platform class com.intellij.openapi.ui.SimpleToolWindowPanel.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SimpleToolWindowPanel extends JPanel {

    /**
     * Both arguments are ignored; the platform places the toolbar and border by them.
     */
    public SimpleToolWindowPanel(boolean vertical, boolean borderless) {
        super(new BorderLayout());
    }

    public void setToolbar(JComponent toolbar) {
        add(toolbar, BorderLayout.NORTH);
    }
}
