/*
 * Shows code fragments in a list drawn by CodeFragmentCellRenderer, taking cell colours and font
 * from the project's editor scheme when an editor is open and from the list's own colours
 * otherwise.
 */
package com.obrolin.csp.view;

import com.obrolin.csp.utils.EditorUtils;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.project.Project;
import com.intellij.ui.components.JBList;

import java.awt.Font;

import javax.swing.ListModel;

import org.jetbrains.annotations.NotNull;

public class EditorListView extends JBList {

    private final Project project;

    public EditorListView(Project project, @NotNull ListModel listModel) {
        super(listModel);
        this.project = project;
        initFormatting();
        initCellRenderer();
    }

    private void initCellRenderer() {
        setCellRenderer(new CodeFragmentCellRenderer());
    }

    /**
     * Colours and font go through static renderer setters, so they apply to every renderer and the
     * last list built sets them for all; this runs before initCellRenderer creates the renderer.
     */
    private void initFormatting() {
        // Placeholder shown when the list is empty. ObrolinCodeFragmentView changes it while
        // searching.
        setEmptyText("Nothing to show");
        // Turns off the hover popup that would show rows too wide for the list.
        setExpandableItemsEnabled(false);
        // May be null when the project has no open editor, hence the fallback branch below.
        Editor defaultEditor = EditorUtils.getProjectEditor(project);
        if(defaultEditor != null){
            EditorColorsScheme defaultColorScheme = defaultEditor.getColorsScheme();
            CodeFragmentCellRenderer.setCellBackground(defaultColorScheme.getDefaultBackground());
            CodeFragmentCellRenderer.setCellForeground(defaultColorScheme.getDefaultForeground());
        }else{
            CodeFragmentCellRenderer.setCellBackground(getBackground());
            CodeFragmentCellRenderer.setCellForeground(getForeground());
        }
        Font cellFont = EditorUtils.getProjectDefaultFont(project);
        CodeFragmentCellRenderer.setCellFont(cellFont);
    }
}
