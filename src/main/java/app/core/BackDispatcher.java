/*
 * Holds the registered callbacks and the one that owns the current gesture.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** The back callbacks in the order they were added, and the one handling the gesture under way. */
public final class BackDispatcher {
    public final List<BackCallback> callbacks = new ArrayList<>();
    public BackCallback inProgressCallback;

    /** Cancels the gesture under way and forgets its callback. */
    public void cancelInProgress() {
        // The field is cleared before the callback runs. A second call, or one made from inside
        // handleBackCancelled, then finds nothing to cancel.
        BackCallback callback = inProgressCallback;
        inProgressCallback = null;
        if (callback != null) {
            callback.handleBackCancelled();
        }
    }
}
