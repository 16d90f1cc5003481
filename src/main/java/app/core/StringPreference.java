/*
 * Reads and writes one key of the given preferences; writes go through apply, so they return
 * before the disk write ends.
 */
package app.core;

import android.content.SharedPreferences;

/** One string stored under a key, null when unset; setting null removes it. */
public final class StringPreference {
    public final SharedPreferences prefs;
    public final String key;

    public StringPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public final String get() {
        return this.prefs.getString(this.key, null);
    }

    public final void set(String value) {
        // Removing the key rather than storing null keeps the null default of get meaning unset.
        if (value == null) {
            this.prefs.edit().remove(this.key).apply();
        } else {
            this.prefs.edit().putString(this.key, value).apply();
        }
    }
}
