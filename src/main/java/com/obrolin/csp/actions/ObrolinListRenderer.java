/*
 * Abstract base for list cell renderers. It carries an optional location string and icon, a
 * border-layout main panel and a title label for subclasses, which must implement
 * recalculateWidth().
 */
package com.obrolin.csp.actions;

import com.intellij.ui.ColoredListCellRenderer;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

public abstract class ObrolinListRenderer extends ColoredListCellRenderer {
    @Nullable
    String myLocationString;
    @Nullable
    Icon myLocationIcon;

    final JPanel myMainPanel = new JPanel(new BorderLayout());
    final JLabel myTitle = new JLabel();

    public abstract void recalculateWidth();

}
