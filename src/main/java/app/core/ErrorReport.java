/*
 * An immutable error record built through create. It derives a matching key from the type, the
 * message and the first line of the trace, and serialises itself to JSON through toJson.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** One error the app met: its type ("anr", ...), message, stack, page, time and app and session info. */
public final class ErrorReport {
    public final String type;
    public final String message;
    public final String trace;
    public final String url;
    public final long time;
    public final JSONObject app;
    public final JSONObject session;
    /** Reports with the same key are the same error, for the rate limiter. */
    public final String key;

    private ErrorReport(String type, String message, String trace, String url, long time, JSONObject app, JSONObject session) {
        this.type = type;
        this.message = message;
        this.trace = trace;
        this.url = url;
        this.time = time;
        this.app = app;
        this.session = session;
        // Only the first trace line goes into the key, so two traces that share a first line give
        // the same key even when deeper frames differ. For example, type anr, message x and trace
        // "A\nB" give the key "anr|x|A", and a null trace gives "anr|x|".
        int firstLineEnd = trace == null ? -1 : trace.indexOf('\n');
        this.key = type + "|" + message + "|" + (trace == null ? "" : firstLineEnd < 0 ? trace : trace.substring(0, firstLineEnd));
    }

    public static ErrorReport create(String type, String message, String trace, String url, long time, JSONObject app, JSONObject session) {
        return new ErrorReport(type, message, trace, url, time, app, session);
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type).put("message", message).put("trace", trace)
                .put("url", url == null ? JSONObject.NULL : url).put("time", time).put("app", app).put("session", session);
    }
}
