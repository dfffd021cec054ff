/*
 * Toggle button that switches the ObrolinCaretListener listeners on or off and shows an open or
 * closed eye to match. Its selected state lives only in this instance.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.listeners.ObrolinCaretListener;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.csp.view.ObrolinIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;

import org.jetbrains.annotations.NotNull;

public class ObrolinContextualToggle extends ToggleAction {

    private boolean selected;
    private final ObrolinCodeFragmentView cv;

    public ObrolinContextualToggle(ObrolinCodeFragmentView ccfv) {
        super("enable contextual examples", "enable contextual examples", ObrolinIcons.EYE_CLOSED);
        cv = ccfv;
        // Starts unselected with the closed eye. The constructor does not touch the listeners,
        // which change only through setSelected.
        selected = false;
    }

    @Override
    public boolean isSelected(AnActionEvent e) {
        return selected;
    }

    @Override
    public void setSelected(@NotNull AnActionEvent e, boolean state) {
        final Presentation presentation = e.getPresentation();
        // state is the new value the platform passes when the button is clicked.
        if (state) {
            ObrolinCaretListener.enableListeners();
            presentation.setIcon(ObrolinIcons.EYE_OPEN);
            selected = true;
        } else {
            ObrolinCaretListener.disableListeners();
            presentation.setIcon(ObrolinIcons.EYE_CLOSED);
            selected = false;
        }
    }
}
