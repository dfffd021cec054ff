/*
 * Opens the Obrolin page of the code fragment selected in the attached list in the browser, then
 * reports that fragment's id to the anonymous stats as a go-to-Obrolin event.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.utils.BrowserUtils;
import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.obrolin.csp.view.ObrolinIcons;
import com.obrolin.service.model.CodeFragment;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.components.JBList;

import org.jetbrains.annotations.NotNull;

public class GotoObrolinAction extends AnActionButton implements DumbAware {

    public GotoObrolinAction() {
        super("go to Obrolin", "open example on obrolin website", ObrolinIcons.GOTO_OBROLIN);
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        // The context component must be a JBList of CodeFragment elements. A -1 from
        // getSelectedIndex() means no selection and ends the action.
        JBList list = (JBList) getContextComponent();
        int index = list.getSelectedIndex();
        if (index < 0) {
            return;
        }
        CodeFragment frag = (CodeFragment) list.getModel().getElementAt(index);
        BrowserUtils.openBrowserAtCodeFragment(frag);
        ObrolinAnonymousStats.gotoObrolin(frag.id());
    }
}
