// Stand-in for the IntelliJ Platform class com.intellij.util.net.HttpConfigurable.
package com.intellij.util.net;

import java.io.IOException;

/** The IDE's proxy setting, taken from the system property idea.use.http.proxy (default false). */
public class HttpConfigurable {
    private static final HttpConfigurable INSTANCE = new HttpConfigurable();
    public boolean USE_HTTP_PROXY = Boolean.getBoolean("idea.use.http.proxy");

    public static HttpConfigurable getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; IntelliJ's sets up proxy access for the URL.
     */
    public void prepareURL(String url) throws IOException {
    }
}
