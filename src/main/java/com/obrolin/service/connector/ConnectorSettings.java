/*
 * Keeps process-wide connector state in static volatile fields: which of two fixed hosts requests
 * go to, and the client version string. The host starts from a system property read once when the
 * class loads. After that, setHost switches it for every later request, and getBaseUrl supplies
 * the prefix of each URL built.
 */
package com.obrolin.service.connector;

/**
 * The service host in use and the plugin version sent with each request.
 */
public class ConnectorSettings {

    public enum Host {
        DEFAULT_HOST("https://www.obrolin.com", "www.obrolin.com"),
        LOCALHOST("http://localhost:8765", "localhost:8765 (local service)");

        private final String baseUrl;
        private final String label;

        Host(String baseUrl, String label) {
            this.baseUrl = baseUrl;
            this.label = label;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        @Override
        public String toString() {
            // The label, not the constant name, is the text this gives, e.g. "localhost:8765
            // (local service)".
            return label;
        }
    }

    /**
     * Read only during class initialisation, so changing obrolin.host afterwards has no effect;
     * volatile makes a setHost on one thread visible to request threads.
     */
    private static volatile Host host = initialHost();
    /**
     * Null until setClientVersion is called.
     */
    private static volatile String clientVersion;

    /**
     * The host the system property obrolin.host names (an enum name), else DEFAULT_HOST.
     */
    private static Host initialHost() {
        String name = System.getProperty("obrolin.host");
        try {
            // valueOf needs the exact constant name, e.g. LOCALHOST, not a URL or label; any other
            // text falls into the catch below.
            return name == null ? Host.DEFAULT_HOST : Host.valueOf(name);
        } catch (IllegalArgumentException e) {
            System.err.println("obrolin.host: no host named " + name + ", using " + Host.DEFAULT_HOST.name());
            return Host.DEFAULT_HOST;
        }
    }

    public static Host getHost() {
        return host;
    }

    public static void setHost(Host h) {
        host = h;
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    public static void setClientVersion(String version) {
        clientVersion = version;
    }
}
