/*
 * Holds a context and its client options; ServiceClients builds it with the application context.
 */
package app.core;

import android.content.Context;

/** A client of a Play Services API, made for a context and its options by ServiceClients. */
public class ServiceClient {
    public final Context context;
    public final ClientOptions options;

    public ServiceClient(Context context, ClientOptions options) {
        this.context = context;
        this.options = options;
    }
}
