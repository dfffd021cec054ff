// Stand-in for the IntelliJ Platform class com.intellij.ui.PopupHandler.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DefaultActionGroup;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public abstract class PopupHandler extends MouseAdapter {

    public abstract void invokePopup(Component comp, int x, int y);

    @Override
    public void mousePressed(MouseEvent e) {
        mouseReleased(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger() && !e.isConsumed()) {
            invokePopup(e.getComponent(), e.getX(), e.getY());
            e.consume();
        }
    }

    public static PopupHandler installPopupHandler(JComponent component, DefaultActionGroup group, String place, ActionManager manager) {
        PopupHandler handler = new PopupHandler() {
            @Override
            public void invokePopup(Component comp, int x, int y) {
                manager.createActionPopupMenu(place, group).getComponent().show(comp, x, y);
            }
        };
        component.addMouseListener(handler);
        return handler;
    }
}
