/*
 * Writes or clears the three screen parameters on an event's bundle.
 */
package app.core;

import android.os.Bundle;

/** Adds a screen's name ("_sn"), class ("_sc") and id ("_si") to an event's parameters. */
public final class BundleMerger {
    private BundleMerger() {
    }

    /**
     * With a screen, its values go in (over values present only when overwrite is set); with no
     * screen and overwrite set, the screen values are removed.
     */
    public static void merge(Object screen, Bundle params, boolean overwrite) {
        if (screen == null) {
            if (overwrite) {
                params.remove("_sn");
                params.remove("_sc");
                params.remove("_si");
            }
            return;
        }
        ScreenTracker.Screen s = (ScreenTracker.Screen) screen;
        // Whether _si is present alone decides. Without overwrite, a bundle that has _si keeps its
        // values even when _sn or _sc is missing.
        if (overwrite || !params.containsKey("_si")) {
            params.putString("_sn", s.name);
            params.putString("_sc", s.className);
            params.putLong("_si", s.id);
        }
    }
}
