// Stand-in for Capacitor's native HTTP plugin (CapacitorHttp; Capacitor is not served as a Maven
// package): request makes the page's request off the page with HttpURLConnection, through the
// app's HttpOptions and HttpConnections, and answers {status, headers, data, url}.
package com.getcapacitor.plugin;

import app.core.HttpConnections;
import app.core.HttpOptions;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CapacitorHttp {
    /** {url, method, headers, params, data, connectTimeout, readTimeout, disableRedirects, shouldEncodeUrlParams}. */
    public void request(PluginCall call) {
        JSONObject o = call.data;
        String url = call.getString("url");
        if (url == null) {
            call.reject("Must provide a URL");
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        JSONObject h = o.optJSONObject("headers");
        for (Iterator<String> keys = h == null ? Collections.emptyIterator() : h.keys(); keys.hasNext(); ) {
            String key = keys.next();
            headers.put(key, h.optString(key));
        }
        Map<String, List<String>> params = new LinkedHashMap<>();
        JSONObject p = o.optJSONObject("params");
        for (Iterator<String> keys = p == null ? Collections.emptyIterator() : p.keys(); keys.hasNext(); ) {
            String key = keys.next();
            List<String> values = new ArrayList<>();
            JSONArray array = p.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                values.add(array.optString(i));
            }
            if (array == null) {
                values.add(p.optString(key));
            }
            params.put(key, values);
        }
        HttpOptions options = new HttpOptions(o.optString("method", "GET").toUpperCase(java.util.Locale.ROOT),
                o.optInt("connectTimeout", 30000), o.optInt("readTimeout", 30000), headers, params,
                o.optBoolean("shouldEncodeUrlParams", true), o.optBoolean("disableRedirects", false), null);
        HttpURLConnection connection = null;
        try {
            HttpURLConnection opened = HttpConnections.openConnection(url, options);
            connection = HttpConnections.withQuery(url, opened, options, false);
            Object data = o.opt("data");
            if ((data == null || data == JSONObject.NULL) && !params.isEmpty() && HttpConnections.needsContentType(options)) {
                // withQuery keeps these params for the body: sent as it would have built the query.
                data = HttpConnections.withQuery("http://body", opened, options, true).getURL().getQuery();
            }
            if (data != null && data != JSONObject.NULL) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is data's text in UTF-8 whatever the content type, whereas
                    // Capacitor's plugin also encodes form data and files according to the call's
                    // dataType, which is ignored here.
                    out.write(data.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            JSObject responseHeaders = new JSObject();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    responseHeaders.put(header.getKey(), String.join(", ", header.getValue()));
                }
            }
            InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // Here data is always the body read as UTF-8 text, whereas Capacitor's plugin honours
            // the call's responseType and parses a JSON response into an object.
            call.resolve(new JSObject().put("status", (Object) status).put("headers", responseHeaders)
                    .put("data", body == null ? "" : read(body)).put("url", connection.getURL().toString()));
        } catch (IOException | RuntimeException e) {
            call.reject(String.valueOf(e.getMessage()), "NETWORK_ERROR");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
