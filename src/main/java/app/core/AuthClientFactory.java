/*
 * Google Play services client builder that casts the untyped options to AuthClientOptions and
 * passes them, with the context, looper, settings and both listeners, to a new AuthServiceClient.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class AuthClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Options of any other type make this cast throw ClassCastException.
        AuthClientOptions authOptions = (AuthClientOptions) options;
        return new AuthServiceClient(context, looper, config, authOptions, connectionCallbacks, failedListener);
    }
}
