/*
 * Posts a piece of code as JSON to the current host's /api/livecode using one shared Apache
 * HttpClient. It reads the whole body, throws IOException on any status other than 200, and parses
 * the body as a list of RelatedRef.
 */
package com.obrolin.service.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrolin.service.connector.ConnectorSettings;
import com.obrolin.service.model.Code;
import com.obrolin.service.model.RelatedRef;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Finds the calls in a piece of code that examples also make.
 */
public class LiveCodeClient {
    /**
     * Shared by all instances. useSystemProperties makes it follow the JVM proxy settings. A
     * connect taking over 10 seconds, or a read waiting over 30 seconds, fails with an
     * IOException.
     */
    private static final HttpClient client = HttpClientBuilder.create().useSystemProperties()
            .setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(30000).build())
            .build();
    private static final Gson GSON = new Gson();

    /**
     * Posts the code to the current host; IOException on no response or a status other than 200.
     */
    public List<RelatedRef> process(Code code) throws IOException {
        HttpPost post = new HttpPost(ConnectorSettings.getHost().getBaseUrl() + "/api/livecode");
        post.setEntity(new StringEntity(GSON.toJson(code), ContentType.APPLICATION_JSON));
        // The apiversion header is sent only when a client version is known.
        if (ConnectorSettings.getClientVersion() != null) {
            post.addHeader("apiversion", ConnectorSettings.getClientVersion());
        }
        HttpResponse response = client.execute(post);
        // Reading the whole body also releases the connection for reuse, even on the error path.
        // UTF-8 is used when the response names no charset.
        String body = EntityUtils.toString(response.getEntity(), "UTF-8");
        if (response.getStatusLine().getStatusCode() != 200) {
            throw new IOException("/api/livecode: " + response.getStatusLine());
        }
        // An empty body parses to null rather than an empty list.
        return GSON.fromJson(body, new TypeToken<List<RelatedRef>>() {}.getType());
    }
}
