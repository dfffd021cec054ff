/*
 * Sends usage events through the mixpanel-java library. post only queues a task; a single daemon
 * thread builds a message with the fixed project token and delivers it to the current host's
 * /track and /engage URLs. Events go out in the order they were posted, one at a time, and a
 * failed one is logged without stopping the rest.
 */
package com.obrolin.service.analytics;

import com.mixpanel.mixpanelapi.ClientDelivery;
import com.mixpanel.mixpanelapi.MessageBuilder;
import com.mixpanel.mixpanelapi.MixpanelAPI;
import com.obrolin.service.connector.ConnectorSettings;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Sends anonymous usage events to the current host's /track, one at a time on a background thread.
 */
public class ObrolinMixpanel {
    private static final Logger LOG = Logger.getLogger(ObrolinMixpanel.class.getName());
    private static final String PROJECT_TOKEN = "obrolin-ide-plugin";
    /**
     * Static, so every instance shares one queue and one thread. As a daemon thread it does not
     * keep the JVM alive at exit.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "obrolin-analytics");
        t.setDaemon(true);
        return t;
    });

    /**
     * useProxy needs no handling here: mixpanel-java's URLConnection follows the JVM proxy settings the IDE sets.
     */
    public ObrolinMixpanel(boolean useProxy) {
    }

    /**
     * Returns at once; null property values are left out; a failure is logged.
     */
    public void post(String distinctId, String event, Map<String, String> props) {
        sender.execute(() -> {
            try {
                // The host is read when the event is sent, not when it was posted.
                String base = ConnectorSettings.getHost().getBaseUrl();
                ClientDelivery delivery = new ClientDelivery();
                delivery.addMessage(new MessageBuilder(PROJECT_TOKEN).event(distinctId, event, new JSONObject(props)));
                // A new MixpanelAPI is made for each event, so the URLs follow any host change.
                new MixpanelAPI(base + "/track", base + "/engage").deliver(delivery);
            } catch (Exception e) {
                // Failures are logged at warning level only, and the next queued event is still
                // sent.
                LOG.warning("analytics event " + event + " not sent: " + e);
            }
        });
    }
}
