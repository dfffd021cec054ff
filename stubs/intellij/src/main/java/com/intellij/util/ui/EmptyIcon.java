// Stand-in for the IntelliJ Platform class com.intellij.util.ui.EmptyIcon.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon {
    private final int width;
    private final int height;

    public EmptyIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    /**
     * Gives the width exactly as passed, while IntelliJ's EmptyIcon scales its size by the IDE's
     * UI scale.
     */
    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
