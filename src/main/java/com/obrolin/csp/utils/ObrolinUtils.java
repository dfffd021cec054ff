/*
 * Shared helpers for the plugin UI: a logger set to log every level, a small title font, and two
 * ways to show a short-lived HTML balloon, either next to the project's status bar or next to a
 * given component. Also reports the plugin and IDE versions, with fallbacks when either is
 * unavailable.
 */
package com.obrolin.csp.utils;

import com.obrolin.csp.view.ObrolinToolWindowFactory;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.util.ui.UIUtil;

import java.awt.Font;

import javax.swing.JComponent;

import org.apache.log4j.Level;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ObrolinUtils {
  public static boolean isVirtualFile(Object o) {
    return o instanceof VirtualFile;
  }


  public static final Logger LOG = Logger.getInstance("Obrolin");

  static {
    // Runs once when the class loads, so every user of LOG gets all levels logged.
    LOG.setLevel(Level.ALL);
  }


  public static Font getTitleFont() {
    return UIUtil.getLabelFont().deriveFont(UIUtil.getFontSize(UIUtil.FontSize.SMALL));
  }

  @Nullable
  public static Balloon showBalloonPopup(@NotNull AnActionEvent actionEvent, @NotNull String htmlText, MessageType messageType) {
    // The project comes from the action's data context. When no status bar exists for it, nothing
    // is shown and null is returned.
    final StatusBar statusBar = WindowManager.getInstance().getStatusBar(DataKeys.PROJECT.getData(actionEvent.getDataContext()));
    if (statusBar == null) return null;

    // The balloon fades out after 7500 ms and is anchored to the right of the status bar's centre.
    Balloon balloon = JBPopupFactory.getInstance()
        .createHtmlTextBalloonBuilder(htmlText, messageType, null)
        .setFadeoutTime(7500)
        .createBalloon();
    balloon.show(RelativePoint.getCenterOf(statusBar.getComponent()), Balloon.Position.atRight);
    return balloon;
  }
  @NotNull
  public static Balloon showBalloonPopup(@NotNull JComponent where, @NotNull String htmlText, MessageType messageType) {
    Balloon balloon = JBPopupFactory.getInstance()
        .createHtmlTextBalloonBuilder(htmlText, messageType, null)
        .setFadeoutTime(7500)
        .createBalloon();
    balloon.show(RelativePoint.getCenterOf(where), Balloon.Position.atRight);
    return balloon;
  }

  @NotNull
  public static String getPluginVersion() {
    // The plugin is found through the class that owns its tool window. If no descriptor is found,
    // the version reads "unknown".
    final PluginId pluginId = PluginManager.getPluginByClassName(ObrolinToolWindowFactory.class.getName());
    final IdeaPluginDescriptor ipd = PluginManager.getPlugin(pluginId);
    return ipd != null ? ipd.getVersion() : "unknown";
  }

  public static String getVersionName() {
    String name = ApplicationInfo.getInstance().getVersionName();
    // Falls back to "IDE" when the platform gives no version name.
    if (name == null) name = "IDE";
    return name;
  }
}
