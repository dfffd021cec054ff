/*
 * Initializes the plugin once at IDE start, then serves a shared service connector, search and box
 * clients and the IDE proxy settings through static getters. initComponent stores the proxy
 * settings, picks a connector, sets the client version, then starts client features and anonymous
 * stats.
 */
package com.obrolin.csp.core;

import com.obrolin.csp.connector.ConnectorFactory;
import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.service.client.BoxClient;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.connector.ConnectorSettings;
import com.obrolin.service.connector.ServiceConnector;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.util.net.HttpConfigurable;

import org.jetbrains.annotations.NotNull;

public class ObrolinMain implements ApplicationComponent {

    private static ServiceConnector connector;
    private static HttpConfigurable httpConfigurable;

    @Override
    public void initComponent() {
        // Must come before ConnectorFactory.getInstance, which calls useProxy and may build a
        // proxy connector that reads this field.
        httpConfigurable = HttpConfigurable.getInstance();
        connector = ConnectorFactory.getInstance();
        String pluginVersion = ObrolinUtils.getPluginVersion();
        ObrolinUtils.LOG.info("==VERSION==" + pluginVersion);
        ObrolinUtils.LOG.info("==Proxy?==" + httpConfigurable.USE_HTTP_PROXY);
        ObrolinUtils.LOG.info("==Connector class==" + connector.getClass());

        // Set before initClientFeatures runs, so any request sent from here on carries the
        // apiversion header.
        ConnectorSettings.setClientVersion(pluginVersion);
        ObrolinProperties.initClientFeatures(connector);
        ObrolinAnonymousStats.startup();
    }

    public static ServiceConnector getConnector() {
        return connector;
    }

    /**
     * These wrap the static connector, which stays null until initComponent has run.
     */
    public static SearchClient getSearchClient() {
        return SearchClient.client(connector);
    }

    public static BoxClient getBoxClient() {
        return BoxClient.client(connector);
    }

    public static boolean useProxy() {
        return httpConfigurable.USE_HTTP_PROXY;
    }


    @Override
    public void disposeComponent() {
    }

    @NotNull
    @Override
    public String getComponentName() {
        return "ObrolinMain";
    }

    public static HttpConfigurable getHttpConfigurable() {
        return httpConfigurable;
    }

}
