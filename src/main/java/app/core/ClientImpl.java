/*
 * Creates a Play Services client for the given serviceId by passing every argument unchanged to
 * GmsClient; the connection and failure listeners receive its connection events.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/** The client of the Play Services service whose id its builder passes. */
public final class ClientImpl extends GmsClient {
    public ClientImpl(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, serviceId, settings, connectionCallbacks, failedListener);
    }
}
