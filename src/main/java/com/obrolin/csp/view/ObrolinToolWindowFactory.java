/*
 * Adds two non-lockable tabs to the tool window: the project's code fragment view as "Examples",
 * followed by the related view as "Related". Both are project services, so the tool window shows
 * the same instances that the search and selection code update.
 */
package com.obrolin.csp.view;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.ContentFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Fills the ObrolinView tool window with the project's search results view and its related
 * references view, one content each.
 */
public class ObrolinToolWindowFactory implements ToolWindowFactory {

    @Override
    public void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow) {
        ContentFactory contentFactory = ContentFactory.SERVICE.getInstance();
        toolWindow.getContentManager().addContent(
                contentFactory.createContent(ObrolinCodeFragmentView.getInstance(project), "Examples", false));
        toolWindow.getContentManager().addContent(
                contentFactory.createContent(ObrolinRelatedView.getInstance(project), "Related", false));
    }
}
