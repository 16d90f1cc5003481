/*
 * Resolves a pending ads call on the page by running JavaScript in the activity.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

/** Kind 0: answers an AppMintAds call through window.__appmintAds.resolve(id, json). */
public final class ActivityNotifier implements ResultSink {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityNotifier(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void invoke(String callbackId, JSONObject result) {
        switch (kind) {
            case 0:
                // JSONObject.quote turns both the id and the result's JSON text into quoted string
                // literals, so the page gets the result as a string to parse. The && guard does
                // nothing when window.__appmintAds is undefined.
                activity.runJavascript("window.__appmintAds&&window.__appmintAds.resolve(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(result.toString()) + ");");
                return;
            default:
                throw new IllegalArgumentException("no result sink of kind " + kind);
        }
    }
}
