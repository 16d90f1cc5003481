/*
 * Creates the client object for a Google Play services API. It hands the framework's context,
 * looper, settings and callbacks to ClientImpl, together with the fixed constant 119.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The options are cast to NoOptions, so passing any other options type throws a
        // ClassCastException.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new ClientImpl(context, looper, 119, settings, connectionCallbacks, failedListener);
    }
}
