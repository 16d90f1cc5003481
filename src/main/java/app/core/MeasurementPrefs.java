/*
 * Binds three stored values to fixed SharedPreferences keys: last_engagement_time as a
 * LongPreference, app_instance_id as a StringPreference, and consent_settings read as a raw
 * string.
 */
package app.core;

import android.content.SharedPreferences;

/** The measurement service's stored values. */
public final class MeasurementPrefs {
    public final LongPreference lastEngagementTime;
    public final SharedPreferences prefs;
    public final StringPreference appInstanceId;

    public MeasurementPrefs(SharedPreferences prefs) {
        this.lastEngagementTime = new LongPreference(prefs, "last_engagement_time");
        this.prefs = prefs;
        this.appInstanceId = new StringPreference(prefs, "app_instance_id");
    }

    /** The stored consent ("consent_settings"). */
    public final ConsentSettings getConsent() {
        // Builds a new ConsentSettings from the stored string on every call; an unset key reads as
        // the default given here.
        return new ConsentSettings(this.prefs.getString("consent_settings", ""));
    }
}
