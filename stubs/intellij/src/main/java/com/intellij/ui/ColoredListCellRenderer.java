// Stand-in for the IntelliJ Platform class com.intellij.ui.ColoredListCellRenderer.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * Neither implements getListCellRendererComponent nor declares customizeCellRenderer, unlike
 * IntelliJ's class, which renders through that hook.
 */
public abstract class ColoredListCellRenderer<T> extends JComponent implements ListCellRenderer<T> {
}
