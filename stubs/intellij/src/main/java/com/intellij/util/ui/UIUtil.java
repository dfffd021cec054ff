// Stand-in for the IntelliJ Platform class com.intellij.util.ui.UIUtil.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;

import javax.swing.UIManager;

public class UIUtil {
    public enum FontSize { NORMAL, SMALL }

    public static float getFontSize(FontSize size) {
        int normal = getLabelFont().getSize();
        return size == FontSize.SMALL ? normal - 2 : normal;
    }

    public static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    public static Color getLabelBackground() {
        return UIManager.getColor("Label.background");
    }

    public static Color getLabelForeground() {
        return UIManager.getColor("Label.foreground");
    }

    public static Color getSeparatorBackground() {
        return UIManager.getColor("Separator.background");
    }

    public static void invokeLaterIfNeeded(Runnable runnable) {
        if (EventQueue.isDispatchThread()) runnable.run();
        else EventQueue.invokeLater(runnable);
    }

    public static void invokeAndWaitIfNeeded(Runnable runnable) {
        if (EventQueue.isDispatchThread()) {
            runnable.run();
        } else {
            try {
                EventQueue.invokeAndWait(runnable);
            } catch (InterruptedException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
