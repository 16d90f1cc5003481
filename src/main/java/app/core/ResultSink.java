/*
 * Each call pairs a page's callback id with its JSON result.
 */
package app.core;

import org.json.JSONObject;

/** Answers one page call by its callback id. */
public interface ResultSink {
    void invoke(String callbackId, JSONObject result);
}
