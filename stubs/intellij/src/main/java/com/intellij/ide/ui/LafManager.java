// Stand-in for the IntelliJ Platform class com.intellij.ide.ui.LafManager.
package com.intellij.ide.ui;

import java.awt.Window;

import javax.swing.SwingUtilities;

public class LafManager {
    public static LafManager getInstance() {
        // Makes a new object on every call, unlike the IDE's single application-wide LafManager.
        return new LafManager();
    }

    public void updateUI() {
        for (Window w : Window.getWindows()) SwingUtilities.updateComponentTreeUI(w);
    }
}
