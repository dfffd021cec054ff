package com.obrolin.csp.actions;

import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.csp.view.ObrolinRelatedView;
import com.obrolin.service.client.LiveCodeClient;
import com.obrolin.service.model.Code;
import com.obrolin.service.model.RelatedRef;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.util.ui.UIUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the editor selection to the live code service and shows the related references in the
 * ObrolinView tool window.
 */
class ObrolinFindRelatedAction extends AnAction {

    /**
     * One client instance is shared by every invocation of this action.
     */
    private static final LiveCodeClient lc = new LiveCodeClient();

    public void actionPerformed(@NotNull AnActionEvent e) {
        Project project = e.getData(PlatformDataKeys.PROJECT);
        if (project == null) {
            return;
        }
        ToolWindow tw = ToolWindowManager.getInstance(project).getToolWindow("ObrolinView");
        if (tw == null) {
            return;
        }
        // The tool window is activated before the editor check, so it opens even when no editor is
        // available.
        tw.activate(null);

        Editor editor = e.getData(PlatformDataKeys.EDITOR);
        if (editor == null) {
            return;
        }

        // get current selection
        String selection = editor.getSelectionModel().getSelectedText();

        // no selection
        if (selection == null || selection.trim().length() == 0) {
            ObrolinUtils.showBalloonPopup(e, "nothing to search", MessageType.WARNING);
            return;
        }

        final Balloon checkingBalloon = ObrolinUtils.showBalloonPopup(e, "checking with Obrolin", MessageType.INFO);

        // The request runs on a pooled thread, so the IDE stays responsive; what it shows goes
        // back to the event dispatch thread. The info balloon stays up until the request returns
        // or fails.
        ApplicationManager.getApplication().executeOnPooledThread(new Runnable() {
            public void run() {
                try {
                    List<RelatedRef> related = lc.process(new Code(selection));
                    updateObrolinWindow(project, related);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    UIUtil.invokeLaterIfNeeded(new Runnable() {
                        public void run() {
                            ObrolinUtils.showBalloonPopup(e, "***failed to connect Obrolin", MessageType.ERROR);
                        }
                    });
                } finally {
                    // Hidden after both success and failure.
                    UIUtil.invokeLaterIfNeeded(new Runnable() {
                        public void run() {
                            checkingBalloon.hide();
                        }
                    });
                }
            }
        });
    }

    /**
     * Applies the results under a write action on the event dispatch thread. The assert is
     * evaluated only when assertions are enabled.
     */
    private void updateObrolinWindow(@NotNull final Project project, @NotNull final List<RelatedRef> rr) {
        UIUtil.invokeLaterIfNeeded(new Runnable() {
            public void run() {
                ApplicationManager.getApplication().runWriteAction(new Runnable() {
                    public void run() {
                        ObrolinRelatedView cv = ObrolinRelatedView.getInstance(project);
                        assert cv != null;
                        cv.setRelatedContent(rr);
                    }
                });
            }
        });
    }
}
