/*
 * A single callback that receives the Window it should act on.
 */
package app.core;

import android.view.Window;

/** Applies something to an activity's window. */
public interface WindowHook {
    void applyWindow(Window window);
}
