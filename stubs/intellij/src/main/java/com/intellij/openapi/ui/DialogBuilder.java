// Stand-in for the IntelliJ Platform class com.intellij.openapi.ui.DialogBuilder (a modal Swing dialog).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class DialogBuilder {
    private final Project project;
    private final List<String> actions = new ArrayList<>();
    private String title;
    private JComponent centerPanel;

    public DialogBuilder(Project project) {
        this.project = project;
    }

    /**
     * Ignored: the dialog's size and place are not remembered, as the platform does under this
     * key.
     */
    public void setDimensionServiceKey(String key) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCenterPanel(JComponent panel) {
        centerPanel = panel;
    }

    public void removeAllActions() {
        actions.clear();
    }

    public void addOkAction() {
        actions.add("OK");
    }

    public void addCancelAction() {
        actions.add("Cancel");
    }

    public int show() {
        int i = JOptionPane.showOptionDialog(WindowManager.getInstance().suggestParentWindow(project), centerPanel, title,
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, actions.toArray(), null);
        return i >= 0 && actions.get(i).equals("OK") ? DialogWrapper.OK_EXIT_CODE : DialogWrapper.CANCEL_EXIT_CODE;
    }
}
