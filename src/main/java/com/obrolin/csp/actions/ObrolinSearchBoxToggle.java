/*
 * Toggle button that limits the code fragment view's list to CodeBox items when selected and shows
 * every item when not, switching between the colored and gray box icons.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.csp.view.ObrolinIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.util.Condition;

import org.jetbrains.annotations.NotNull;

public class ObrolinSearchBoxToggle extends ToggleAction {

    private boolean selected;
    private final ObrolinCodeFragmentView cv;

    public ObrolinSearchBoxToggle(ObrolinCodeFragmentView ccfv) {
        super("search only in box", "limit search scope to Obrolin CodeBox items", ObrolinIcons.BOX_GRAY);
        cv = ccfv;
        // Condition.TRUE accepts every item, so the view starts unfiltered, which matches selected
        // being false and the gray icon.
        cv.setListFilter(Condition.TRUE);
        selected = false;
    }

    @Override
    public boolean isSelected(AnActionEvent e) {
        return selected;
    }

    @Override
    public void setSelected(@NotNull AnActionEvent e, boolean state) {
        Presentation presentation = e.getPresentation();
        if (state) {
            // BOX_ONLY is the view's own filter. The icon change is made on the event's
            // presentation.
            cv.setListFilter(ObrolinCodeFragmentView.BOX_ONLY);
            presentation.setIcon(ObrolinIcons.BOX);
            selected = true;
        } else {
            cv.setListFilter(Condition.TRUE);
            presentation.setIcon(ObrolinIcons.BOX_GRAY);
            selected = false;
        }
    }
}
