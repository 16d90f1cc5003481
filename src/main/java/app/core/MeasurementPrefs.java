package app.core;

import android.content.SharedPreferences;

/** The measurement service's stored values. */
public final class MeasurementPrefs {
    public final LongPreference lastEngagementTime;

    public MeasurementPrefs(SharedPreferences prefs) {
        this.lastEngagementTime = new LongPreference(prefs, "last_engagement_time");
    }
}
