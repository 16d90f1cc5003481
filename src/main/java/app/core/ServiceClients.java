/*
 * Creates clients bound to the application context, so a client kept after an activity ends does
 * not keep that activity alive.
 */
package app.core;

import android.content.Context;

/** Makes ServiceClients. */
public final class ServiceClients {
    private ServiceClients() {
    }

    /** A client for the application context: the caller's activity is not kept. */
    public static ServiceClient create(Context context, ClientOptions options) {
        return new ServiceClient(context.getApplicationContext(), options);
    }
}
