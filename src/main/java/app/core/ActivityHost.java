/*
 * Stores one handler in a final field; work for the activity is posted to it.
 */
package app.core;

import android.os.Handler;

/** Runs actions for an activity on its queue (the main thread's handler). */
public final class ActivityHost {
    public final Handler queue;

    public ActivityHost(Handler queue) {
        this.queue = queue;
    }
}
