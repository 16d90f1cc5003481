/*
 * A single no-argument callback; the caller chooses when and on which thread perform runs.
 */
package app.core;

/** An action kept to be performed later, on another thread or after the activity is ready. */
public interface DeferredAction {
    void perform();
}
