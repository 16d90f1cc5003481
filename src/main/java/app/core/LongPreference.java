/*
 * Reads and writes one long under a fixed key of the given SharedPreferences; an absent key reads
 * as 0.
 */
package app.core;

import android.content.SharedPreferences;

/** One long stored under a key, 0 when unset. */
public final class LongPreference {
    public final SharedPreferences prefs;
    public final String key;

    public LongPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public final long get() {
        return this.prefs.getLong(this.key, 0L);
    }

    public final void set(long value) {
        // apply updates the in-memory value at once, so a following get sees it, and writes to
        // disk in the background.
        this.prefs.edit().putLong(this.key, value).apply();
    }
}
