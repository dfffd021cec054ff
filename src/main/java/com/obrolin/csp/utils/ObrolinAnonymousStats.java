/*
 * Builds a property map for each usage event and posts it through one shared ObrolinMixpanel
 * client, keyed by a client id that is cached after the first lookup. startup must run first,
 * because it creates the client and reads the plugin version that the other events attach. Before
 * that, the post methods throw on the null client, and their catch blocks drop the event. startup
 * has no such catch.
 */
package com.obrolin.csp.utils;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.service.analytics.ObrolinMixpanel;
import com.intellij.openapi.application.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static utility for sending anonymous usage data to obrolin.
 */
public class ObrolinAnonymousStats {
  private static final boolean TRACK_COMPLETIONS = false;
  private static String plugin_version;
  /**
   * unique obrolin id for each user.
   */
  @Nullable
  private static String clientId;
  private static ObrolinMixpanel mp;

  /**
   * Get key from application properties or create new one;
   */
  @Nullable
  private static String getOrCreateID() {
    // The id is cached in a static field, so only the first call goes to the persisted properties.
    // A null result is not cached and is looked up again next time.
    if (clientId != null) {
      return clientId;
    } else {
      clientId = ObrolinProperties.getOrCreateID();
      return clientId;
    }
  }

  public static void startup() {
    final String fullVersion = ApplicationInfo.getInstance().getFullVersion();
    final String versionName = ApplicationInfo.getInstance().getVersionName();
    // Every later post uses this client. Calling startup again replaces it.
    mp = new ObrolinMixpanel(ObrolinMain.useProxy());
    // Must be set before addVersion runs, or the "Version" entry is null.
    plugin_version = ObrolinUtils.getPluginVersion();
    Map<String, String> prop = new HashMap<String, String>();
    prop.put("FullVersion", fullVersion);
    prop.put("VersionName", versionName);
    prop.put("Annotation", String.valueOf(ObrolinProperties.annotationsEnabled()));
    addVersion(prop);
    mp.post(getOrCreateID(), ObrolinEvents.STARTUP.name, prop);
  }

  public static void search(String query, boolean isPassive) {
    try {
      // The same payload goes under two event names: passive searches are reported as
      // PASSIVE_SEARCH, the rest as SEARCH.
      final String event = isPassive ? ObrolinEvents.PASSIVE_SEARCH.name : ObrolinEvents.SEARCH.name;
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("Query", query);
      prop.put("Annotation", String.valueOf(ObrolinProperties.annotationsEnabled()));
      addVersion(prop);
      mp.post(getOrCreateID(), event, prop);
    } catch (Exception ignore) {
    }
  }

  public static void xref(String query, boolean isPassive) {
    try {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("Query", query);
      addVersion(prop);
      mp.post(getOrCreateID(), ObrolinEvents.XREF.name, prop);
    } catch (Exception e) {
    }
  }


  private static void addVersion(@NotNull Map<String, String> prop) {
    prop.put("Version", plugin_version);
  }

  public static void saveToBox(String title) {
    try {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("SaveToBox", title);
      // Unlike the other events, this one carries no "Version" entry.
      mp.post(getOrCreateID(), ObrolinEvents.SAVETOBOX.name, prop);
    } catch (Exception ignore) {
    }
  }

  public static void searchDetails() {
  }

  public static void gotoObrolin(String id) {
    gotoEvent(id, ObrolinEvents.GOTO_OBROLIN);
  }

  public static void gotoOrigin(String id) {
    gotoEvent(id, ObrolinEvents.GOTO_ORIGIN);
  }

  /**
   * Shared by both goto events, which differ only in the event name sent with the "ID" property.
   */
  private static void gotoEvent(String id, @NotNull ObrolinEvents event) {
    try {
      Map<String, String> prop = new HashMap<String, String>();
      prop.put("ID", id);
      addVersion(prop);
      mp.post(getOrCreateID(), event.name, prop);
    } catch (Exception ignore) {
    }
  }


  public static void completion() {
  }


  /**
   * Each constant's name string is the event name actually posted, for example GOTO_ORIGIN is sent
   * as "ij-GotoOrigin".
   */
  private enum ObrolinEvents {

    STARTUP("ij-Startup"),
    GOTO_OBROLIN("ij-GotoObrolin"),
    GOTO_ORIGIN("ij-GotoOrigin"),
    PASSIVE_SEARCH("ij-PassiveSearch"),
    SEARCH("ij-Search"),
    XREF("ij-xref"),
    SAVETOBOX("ij-SaveToBox"),
    COMPLETION("ij-Completion");
    private final String name;

    private ObrolinEvents(String name) {
      this.name = name;
    }
  }

}
