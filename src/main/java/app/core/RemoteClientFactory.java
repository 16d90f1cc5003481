/*
 * Google Play services client builder that ignores the options object and creates a
 * RemoteServiceClient, passing the fixed int 148 along with the context, looper, settings and both
 * listeners.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class RemoteClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new RemoteServiceClient(context, looper, 148, config, connectionCallbacks, failedListener);
    }
}
