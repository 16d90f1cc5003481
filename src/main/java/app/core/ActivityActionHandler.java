/*
 * Runs the integrity check on a new thread named integrity-report and passes {replyId, result} to
 * the reply callback. The result is the report's JSON with ok set to true, or {ok: false, error}
 * when building or parsing the report throws.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The device integrity report (RootDetector: root, emulator, signature) for the page, built off the UI thread. */
public final class ActivityActionHandler {
    public final WebViewActivity activity;
    public final WebViewActivityAction reply;

    public ActivityActionHandler(WebViewActivity activity, WebViewActivityAction reply) {
        this.activity = activity;
        this.reply = reply;
    }

    public void report(String replyId) {
        new Thread(() -> {
            JSONObject answer;
            try {
                JSONObject result;
                try {
                    // The report string must parse as a JSON object; a parse failure goes to the
                    // catch below like any other error.
                    result = new JSONObject(RootDetector.buildReport(activity)).put("ok", true);
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so the error key
                    // is always present.
                    result = new JSONObject().put("ok", false).put("error", String.valueOf(e.getMessage()));
                }
                answer = new JSONObject().put("replyId", replyId).put("result", result);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // The reply runs on this worker thread, not on the UI thread.
            reply.invoke(answer);
        }, "integrity-report").start();
    }
}
