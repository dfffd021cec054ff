/*
 * Project service holding a scroll list of related references. setRelatedContent replaces the
 * whole list each time.
 */
package com.obrolin.csp.view;

import com.obrolin.service.model.RelatedRef;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Lists the related references found for an editor selection, one row each, e.g. "List.add (3)".
 */
public class ObrolinRelatedView extends JPanel {

    private final JBList list = new JBList();

    /**
     * Private, so instances come only from the service lookup in getInstance, one per project.
     */
    private ObrolinRelatedView() {
        super(new BorderLayout());
        // Shown whenever the list has no rows.
        list.setEmptyText("Nothing to show");
        add(new JBScrollPane(list), BorderLayout.CENTER);
    }

    public static ObrolinRelatedView getInstance(@NotNull Project project) {
        return ServiceManager.getService(project, ObrolinRelatedView.class);
    }

    public void setRelatedContent(@NotNull List<RelatedRef> related) {
        // Copies the list into an array, so later changes to the passed list do not appear. Rows
        // are drawn by the default renderer from each reference's toString.
        list.setListData(related.toArray());
    }
}
