/*
 * Kind is checked only when an event arrives, so an unsupported kind is built without error and
 * throws IllegalArgumentException on its first event.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

/**
 * Events of the activity's helpers to the page: kind 0 the error monitor's (appmint:error, also
 * kept in the app's log), 2 AdManager's (appmint:ads), 5 the idle watch's (appmint:idle).
 */
public final class ActivityCallback implements EventSink {
    public final int kind;
    public final WebViewActivity activity;

    public ActivityCallback(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void invoke(JSONObject event) {
        switch (kind) {
            case 0:
                // The event is logged at level E with no throwable before the page gets it, so the
                // log keeps a record even if dispatch fails.
                LogFiles.write("E", "ActivitySupport", event.toString(), null);
                activity.dispatchJsEvent("appmint:error", "onAppMintError", event.toString());
                return;
            case 2:
                activity.dispatchJsEvent("appmint:ads", "onAppMintAds", event.toString());
                return;
            case 5:
                // Each idle event is handed to a new WebViewBridgeCallback of kind 0.
                new WebViewBridgeCallback(0, activity).invoke(event);
                return;
            default:
                throw new IllegalArgumentException("no event sink of kind " + kind);
        }
    }
}
