/*
 * Sends HTTP GET and POST requests through one Apache HttpClient shared by all instances, and
 * wraps each reply body and status code in an ObrolinResponse. get builds the query URI and hands
 * it to getByURI, which adds bearer-token and apiversion headers when present and drives the
 * inherited tracker. postJson and post differ only in how they encode the body. Every method logs
 * an IOException and returns null, so callers must check for null.
 */
package com.obrolin.csp.connector;

import com.obrolin.service.client.ObrolinResponse;
import com.obrolin.service.connector.ConnectorSettings;
import com.obrolin.service.connector.ServiceConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApacheServiceConnector extends ServiceConnector {

    /**
     * Both timeouts take milliseconds, so 30 seconds becomes 30 * 1000 = 30000 for the connect and
     * the socket read.
     */
    private static final int TIMEOUT_SECONDS = 30;
    private static final RequestConfig config = RequestConfig.custom()
                    .setSocketTimeout(TIMEOUT_SECONDS * 1000)
                    .setConnectTimeout(TIMEOUT_SECONDS * 1000).build();

    private static final HttpClient client = HttpClientBuilder.create().setDefaultRequestConfig(config).build();



    /**
     * Subclasses assign this same field, so whichever instance() runs first fixes the object that
     * all later instance() calls on any of these classes return.
     */
    protected static ApacheServiceConnector instance;


    public static ServiceConnector instance() {
        if (instance == null) {
            instance = new ApacheServiceConnector();
        }
        return instance;
    }

    @Nullable
    @Override
    public ObrolinResponse get(String route, String query, String token) {
        try {
            // getQueryURI can throw IOException, which is logged here and becomes a null result.
            return getByURI(getQueryURI(route, query), token);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public ObrolinResponse getByURI(String uri, @Nullable String token) {
        // The tracker hears init, connected, gotResponse and finished in that order; an early null
        // return skips the stages after it.
        tracker.init(this.getClass());
        HttpGet request = new HttpGet(uri);
        if (token != null) {
            request.addHeader("authorization", "bearer "+token);
        }
        // The apiversion header is sent only once ConnectorSettings holds a client version.
        if (ConnectorSettings.getClientVersion() != null) request.addHeader("apiversion", ConnectorSettings.getClientVersion());
        tracker.connected();

        HttpResponse response;
        try {
            response = client.execute(request);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        tracker.gotResponse();

        String content;
        try {
            content = consumeResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        ObrolinResponse result;
        // Only a 200 keeps the body; a 401 or any other code gives a null body with its code, and
        // only the other codes are printed, so a 404 gives ObrolinResponse(null, 404).
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            result = new ObrolinResponse(content, HttpStatus.SC_OK);
        } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
            result = new ObrolinResponse(null, HttpStatus.SC_UNAUTHORIZED);
        } else {
            System.err.println("#ERR:" + response.getStatusLine());
            result = new ObrolinResponse(null, response.getStatusLine().getStatusCode());
        }
        tracker.finished();
        return result;
    }

    @Nullable
    public ObrolinResponse postJson(String route, @NotNull String jsonString, @Nullable String token) {

        HttpPost post = new HttpPost(route);
        post.addHeader("content-type", "application/json");
        ObrolinResponse result=null;
        try {
            // Body and status are returned whatever the code, unlike getByURI, and no tracker
            // stages are reported.
            post.setEntity(new StringEntity(jsonString, ServiceConnector.UTF8));
            post.addHeader("User-Agent", "Obrolin IDE");
            if (token != null) {
                post.addHeader("authorization", "bearer "+token);
            }
            if (ConnectorSettings.getClientVersion() != null) post.addHeader("apiversion", ConnectorSettings.getClientVersion());
            HttpResponse response = client.execute(post);

            String content = consumeResponse(response);
            result = new ObrolinResponse(content, response.getStatusLine().getStatusCode());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Nullable
    public ObrolinResponse post(String route, @NotNull Map<String, String> attributes, @Nullable String token) {

        HttpPost post = new HttpPost(route);
        ObrolinResponse result=null;
        try {
            // Each map entry becomes one form field in the map's iteration order; an empty map
            // sends an empty form body.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            String key;
            String value;
            for (Iterator<String> it = attributes.keySet().iterator(); it.hasNext();) {
                key = it.next();
                value = attributes.get(key);
                nameValuePairs.add(new BasicNameValuePair(key,value));
            }
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, ServiceConnector.UTF8));

            post.addHeader("User-Agent", "Obrolin IDE");
            if (token != null) {
                post.addHeader("authorization", "bearer "+token);
            }
            if (ConnectorSettings.getClientVersion() != null) post.addHeader("apiversion", ConnectorSettings.getClientVersion());
            HttpResponse response = client.execute(post);

            String content = consumeResponse(response);
            result = new ObrolinResponse(content, response.getStatusLine().getStatusCode());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public void close() {
    }
}
