/*
 * Copies the formatted copy summary of the scenario selected in the list this button is attached
 * to onto the system clipboard. With nothing selected it does nothing.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.view.ObrolinIcons;
import com.obrolin.service.model.Example;
import com.obrolin.service.model.Scenario;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.components.JBList;

import java.awt.datatransfer.StringSelection;

import org.jetbrains.annotations.NotNull;

public class CopySnippetAction extends AnActionButton implements DumbAware {

    public CopySnippetAction() {
        super("copy", "copy", ObrolinIcons.COPY);
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        // The context component must be a JBList whose model holds Scenario elements, or the casts
        // below throw ClassCastException.
        JBList list = (JBList) getContextComponent();
        int index = list.getSelectedIndex();
        // getSelectedIndex() gives -1 when no row is selected.
        if (index < 0) {
            return;
        }
        Scenario s = (Scenario) list.getModel().getElementAt(index);
        Example example = s.getExample();
        CopyPasteManager cpm = CopyPasteManager.getInstance();
        cpm.setContents(new StringSelection(example.formatted.copySummary));
    }
}
