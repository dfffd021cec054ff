// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.AnAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
    private final Presentation presentation = new Presentation();

    public AnAction() {
    }

    public AnAction(String text, String description, Icon icon) {
        presentation.setText(text);
        presentation.setDescription(description);
        presentation.setIcon(icon);
    }

    public final Presentation getTemplatePresentation() {
        return presentation;
    }

    /**
     * There is no update method here, so a presentation changes only when code sets it.
     */
    public abstract void actionPerformed(AnActionEvent e);
}
