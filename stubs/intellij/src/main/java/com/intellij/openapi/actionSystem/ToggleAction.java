// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.ToggleAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class ToggleAction extends AnAction {

    public ToggleAction(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    public abstract boolean isSelected(AnActionEvent e);

    public abstract void setSelected(AnActionEvent e, boolean state);

    @Override
    public void actionPerformed(AnActionEvent e) {
        // Skips the platform's presentation toggle update.
        setSelected(e, !isSelected(e));
    }
}
