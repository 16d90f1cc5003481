/*
 * Counts page views in private preferences and reports each new count off the calling thread.
 * track raises the stored counter, builds a JSON payload with the package, the value from
 * PushStats.getInstallId, the count and the SDK level, and starts a thread that runs
 * ActionRunnable on it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's own statistics: page views counted here and reported to the statistics host. */
public final class StatsHelper {
    public final Context context;

    public StatsHelper(Context context) {
        // The application context is kept rather than the caller's, so holding this helper keeps
        // no Activity alive.
        this.context = context.getApplicationContext();
    }

    /** Counts one page view and reports it (queued by PushStats while the host can't be reached). */
    public void track() {
        SharedPreferences prefs = context.getSharedPreferences("appmint_stats", Context.MODE_PRIVATE);
        // The first view stores 1, since a missing key reads as 0.
        int views = prefs.getInt("views", 0) + 1;
        prefs.edit().putInt("views", views).apply();
        JSONObject payload;
        try {
            payload = new JSONObject().put("type", "view").put("package", context.getPackageName())
                    .put("iid", PushStats.getInstallId(context)).put("views", views).put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new ActionRunnable(context, 11, payload), "app-stats").start();
    }
}
