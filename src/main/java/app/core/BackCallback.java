/*
 * Both handlers do nothing here, so a subclass overrides only the ones it needs.
 */
package app.core;

/** One handler of the back gesture; only enabled callbacks take a gesture. */
public class BackCallback {
    public boolean isEnabled = true;

    public void handleBackStarted(BackEvent event) {
    }

    public void handleBackCancelled() {
    }
}
