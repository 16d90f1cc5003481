// Stand-in for Capacitor's GeolocationPlugin (Capacitor is not served as a Maven package): e is the
// renamed body that takes the location-settings dialog's result and goes on with the waiting call.
package com.capacitorjs.plugins.geolocation;

import app.core.g2;

public final class GeolocationPlugin {
    /** Goes on with the waiting location call: true when location was turned on. */
    public interface Continuation {
        void resume(boolean enabled);
    }

    public Continuation waiting;

    public static void e(GeolocationPlugin plugin, g2 result) {
        Continuation continuation = plugin.waiting;
        plugin.waiting = null;
        if (continuation != null) {
            continuation.resume(result.r == -1);
        }
    }
}
