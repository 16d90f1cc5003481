/*
 * Routes one value to the page or the activity according to the which code fixed at construction.
 * Codes 0 and 1 forward a JSONObject as a named event, 2 queues a TaskRunnable on the UI thread, 3
 * records and reports a review outcome, and any other code passes a string to
 * checkIosSubscription.
 */
package app.core;

import android.content.Context;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.review.ReviewOutcome;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewBridgeCallback implements RenderCallback {
    public final int which;
    public final WebViewActivity activity;

    public WebViewBridgeCallback(int which, WebViewActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj is cast to the type each branch expects, so a mismatched value throws
        // ClassCastException.
        switch (this.which) {
            case 0:
                this.activity.dispatchEvent("appmint:idle", "onAppMintIdle", ((JSONObject) obj).toString());
                return UnitValue.INSTANCE;
            case 1:
                this.activity.dispatchEvent("appmint:ble", "onAppMintBle", ((JSONObject) obj).toString());
                return UnitValue.INSTANCE;
            case 2:
                this.activity.runOnUiThread(new TaskRunnable(this.activity, 26, (ReceiverFunction) obj));
                return UnitValue.INSTANCE;
            case 3: {
                ReviewOutcome outcome = (ReviewOutcome) obj;
                String status = outcome.status;
                // Remember when the review prompt was last shown and restart the open counter
                if (Checks.areEqual(status, "shown") || Checks.areEqual(status, "quota")) {
                    long now = System.currentTimeMillis();
                    // apply() queues the preference write instead of blocking the caller.
                    this.activity.getSharedPreferences("appmint_engagement", Context.MODE_PRIVATE).edit()
                            .putLong("rate_last_ask", now).putInt("rate_opens", 0).apply();
                }
                try {
                    // The outcome JSON, with source set to auto, is spliced in as an object
                    // literal, and the script's try/catch swallows any error raised there.
                    this.activity.runJavascript("try{window.dispatchEvent(new CustomEvent('appmint:review',{detail:"
                            + outcome.toJson().put("source", "auto") + "}));}catch(e){}");
                } catch (JSONException e) {
                    throw rethrow(e);
                }
                return UnitValue.INSTANCE;
            }
            default:
                this.activity.checkIosSubscription((String) obj);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Rethrows the checked exception unchanged through an unchecked cast; the return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
