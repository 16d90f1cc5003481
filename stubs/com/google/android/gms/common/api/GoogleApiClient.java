// Stand-in for Play Services' GoogleApiClient: the client type and its connection listeners.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    /** Told when the client connects or is suspended. */
    public interface ConnectionCallbacks {
    }

    /** Told when a connection fails. */
    public interface OnConnectionFailedListener {
    }
}
