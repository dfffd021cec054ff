package com.obrolin.csp.connector;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.service.connector.ServiceConnector;

public class ConnectorFactory {

    public static ServiceConnector getInstance() {
        // The proxy choice needs ObrolinMain's settings set first. Otherwise useProxy throws
        // NullPointerException.
        if (ObrolinMain.useProxy()) {
            ObrolinUtils.LOG.info("===Using Proxy===");
            return CachedProxyServiceConnector.instance();
        }
        return CachedServiceConnector.instance();
    }

}
