/*
 * Builds page URLs from the current host's base URL on every call, so a host change applies at
 * once. Each parameter value is form-encoded in UTF-8, and the result is passed to the platform's
 * BrowserUtil.
 */
package com.obrolin.csp.utils;

import com.obrolin.service.connector.ConnectorSettings;
import com.obrolin.service.model.CodeFragment;
import com.intellij.ide.BrowserUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens pages in the user's browser; fragment and cross-reference pages are on the current host.
 */
public class BrowserUtils {

  public static void openBrowserAtURL(@NotNull String url) {
    BrowserUtil.browse(url);
  }

  public static void openBrowserAtCodeFragment(@NotNull CodeFragment frag) {
    openBrowserAtURL(base() + "/example/" + encode(frag.id()));
  }

  /**
   * methodName is null when only a class was resolved, and the page then shows the class.
   */
  public static void openBrowserAtCrossRef(@NotNull String className, @Nullable String methodName) {
    // For example, className "java.util.List" and methodName "add" give base +
    // "/xref?class=java.util.List&method=add".
    String url = base() + "/xref?class=" + encode(className);
    if (methodName != null) {
      url += "&method=" + encode(methodName);
    }
    openBrowserAtURL(url);
  }

  private static String base() {
    return ConnectorSettings.getHost().getBaseUrl();
  }

  private static String encode(String s) {
    // Form encoding: letters, digits and dots stay as they are, a space becomes "+" and "&"
    // becomes "%26", so a value cannot break the query string.
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }
}
