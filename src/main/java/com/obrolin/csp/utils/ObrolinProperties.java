/*
 * Stores the client id and the token in the IDE's application-wide PropertiesComponent, so they
 * survive restarts. Holds server-fetched feature flags and a contextual-on-top flag in static
 * fields for the current session only. setAnnotationsEnabled writes into the fetched features
 * object, so initClientFeatures must have run first.
 */
package com.obrolin.csp.utils;

import com.obrolin.service.client.ClientFeatures;
import com.obrolin.service.client.ClientFeaturesGetter;
import com.obrolin.service.connector.ServiceConnector;
import com.intellij.ide.util.PropertiesComponent;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ObrolinProperties {
  private static final String ID_PROPERTY_NAME = "obrolin_id";
  private static final String TOKEN_PROPERTY_NAME = "obrolin_token";

  private static final ClientFeaturesGetter cfg = new ClientFeaturesGetter();
  private static ClientFeatures features;
  /**
   * Kept only in memory: it starts false each session and is never persisted.
   */
  private static boolean contextualOnTop;

  @Nullable
  public static String getOrCreateID() {
    final PropertiesComponent pc = PropertiesComponent.getInstance();
    // A random UUID is generated and stored only when none exists yet, so every later call returns
    // that same id.
    if (!pc.isValueSet(ID_PROPERTY_NAME)) {
      String uniqueID = UUID.randomUUID().toString();
      pc.setValue(ID_PROPERTY_NAME, uniqueID);
    }
    return pc.getValue(ID_PROPERTY_NAME);
  }

  @Nullable
  public static String getToken() {
    final PropertiesComponent pc = PropertiesComponent.getInstance();
    return pc.getValue(TOKEN_PROPERTY_NAME);
  }

  public static void setToken(String token) {
    final PropertiesComponent pc = PropertiesComponent.getInstance();
    pc.setValue(TOKEN_PROPERTY_NAME, token);
  }

  public static void unsetToken() {
    final PropertiesComponent pc = PropertiesComponent.getInstance();
    pc.unsetValue(TOKEN_PROPERTY_NAME);
  }

  public static void initClientFeatures(@NotNull ServiceConnector connector) {
    // Replaces any previously fetched features with a fresh result for this client id.
    features = cfg.getFeatures(connector, getOrCreateID());
    ObrolinUtils.LOG.info("==FEATURES==" + features.toString());
  }

  public static boolean annotationsEnabled() {
    // Reports false until features have been fetched.
    return features != null && features.annotation;
  }

  public static void setAnnotationsEnabled(boolean selected) {
    features.annotation = selected;
    ObrolinUtils.LOG.info("==setAnnotationsEnabled==" + selected);
  }

  public static boolean contextualAlwaysOnTop() {
    return contextualOnTop;
  }

  public static void setContextualOnTopEnabled(boolean selected) {
    contextualOnTop = selected;
  }
}
