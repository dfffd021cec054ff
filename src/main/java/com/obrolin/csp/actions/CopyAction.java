package com.obrolin.csp.actions;

import com.obrolin.csp.view.ObrolinIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.ui.AnActionButton;

import java.awt.datatransfer.StringSelection;

import org.jetbrains.annotations.NotNull;

/**
 * Copies the text selected in the editor to the clipboard.
 */
class CopyAction extends AnActionButton implements DumbAware {

    public CopyAction() {
        super("copy", "copy", ObrolinIcons.COPY);
    }

    /**
     * Does nothing without an editor in context.
     */
    public void actionPerformed(@NotNull AnActionEvent e) {
        Editor editor = e.getData(PlatformDataKeys.EDITOR);
        if (editor == null) {
            return;
        }

        // get current selection
        String selection = editor.getSelectionModel().getSelectedText();

        // getSelectedText() returns null when nothing is selected, and the clipboard is then left
        // as it is.
        if (selection == null) {
            return;
        }
        CopyPasteManager cpm = CopyPasteManager.getInstance();
        cpm.setContents(new StringSelection(selection));
    }
}
