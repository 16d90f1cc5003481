/*
 * launch takes the intent and its launch options, typed as Object.
 */
package app.core;

import android.content.Intent;

/** Starts an activity whose result goes to the listener it was registered with. */
public interface ActivityLauncher {
    void launch(Intent intent, Object options);
}
