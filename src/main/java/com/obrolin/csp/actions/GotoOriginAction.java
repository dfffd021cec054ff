/*
 * Opens the origin of the code fragment selected in the attached list in the browser and records
 * the visit in the anonymous stats. A scenario opens at its own url and any other fragment at its
 * Obrolin page.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.utils.BrowserUtils;
import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.obrolin.csp.view.ObrolinIcons;
import com.obrolin.service.model.CodeFragment;
import com.obrolin.service.model.Scenario;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.components.JBList;

import org.jetbrains.annotations.NotNull;

public class GotoOriginAction extends AnActionButton implements DumbAware {

    public GotoOriginAction() {
        super("go to origin", "open example on website", ObrolinIcons.GOTO_ORIGIN);
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        // As in the other list buttons, the context component must be a JBList of CodeFragment
        // elements, and no selection returns early.
        JBList list = (JBList) getContextComponent();
        int index = list.getSelectedIndex();
        if (index < 0) {
            return;
        }
        CodeFragment f = (CodeFragment) list.getModel().getElementAt(index);
        // A scenario opens at the source it was taken from; a user's snippet has no other origin
        // than its own page.
        if (f instanceof Scenario) {
            BrowserUtils.openBrowserAtURL(((Scenario) f).url);
        } else {
            BrowserUtils.openBrowserAtCodeFragment(f);
        }
        // Recorded after either branch, with the fragment's id.
        ObrolinAnonymousStats.gotoOrigin(f.id());
    }
}
