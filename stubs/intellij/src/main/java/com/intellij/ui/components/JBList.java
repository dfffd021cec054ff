// Stand-in for the IntelliJ Platform class com.intellij.ui.components.JBList.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.ListModel;

/** A JList that paints its empty text while it has no rows. */
public class JBList<E> extends JList<E> {
    private final StatusText emptyText = new StatusText(this);

    public JBList() {
    }

    public JBList(ListModel<E> model) {
        super(model);
    }

    public StatusText getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    /**
     * Does nothing here; IntelliJ's turns the hover expansion of clipped rows on or off.
     */
    public void setExpandableItemsEnabled(boolean enabled) {
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getModel().getSize() == 0) {
            g.setColor(Color.GRAY);
            g.drawString(emptyText.getText(), 8, 8 + g.getFontMetrics().getAscent());
        }
    }
}
