/*
 * An immutable snapshot of two network facts, connected and metered, fixed when the object is
 * built.
 */
package app.core;

/** The device's network as WorkManager sees it. */
public final class NetworkState {
    public final boolean isConnected;
    public final boolean isMetered;

    public NetworkState(boolean isConnected, boolean isMetered) {
        this.isConnected = isConnected;
        this.isMetered = isMetered;
    }
}
