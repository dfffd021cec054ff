// Stand-in for the IntelliJ Platform class com.intellij.ui.AnActionButton.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AnActionButton extends AnAction {
    private JComponent contextComponent;

    public AnActionButton(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    public JComponent getContextComponent() {
        return contextComponent;
    }

    public void setContextComponent(JComponent contextComponent) {
        this.contextComponent = contextComponent;
    }

    public void setVisible(boolean visible) {
        getTemplatePresentation().setVisible(visible);
    }
}
