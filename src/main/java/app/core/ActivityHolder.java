/*
 * Keeps a strong reference to the activity for as long as the holder lives.
 */
package app.core;

import android.app.Activity;

/** Holds an activity for work posted to it later. */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
