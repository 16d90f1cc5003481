/*
 * A Runnable that holds an activity, a JSONObject and a kind code; for kind 0, run turns the
 * object into text and forwards it through WebViewTask2 kind 1.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

/** Hands a JSON result to the page on the UI thread; kind 0 is a Web Bluetooth event. */
public final class JsonUiTask implements Runnable {
    public final WebViewActivity activity;
    public final JSONObject json;
    public final int kind;

    public JsonUiTask(WebViewActivity activity, JSONObject json, int kind) {
        this.activity = activity;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The WebViewTask2 is run directly on this thread, not posted, so this task must
                // already be running on the UI thread.
                new WebViewTask2(activity, json.toString(), 1).run();
                return;
            default:
                throw new IllegalArgumentException("no JSON task of kind " + kind);
        }
    }
}
