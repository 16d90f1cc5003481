/*
 * Google Play services client builder that produces an OptionsApiClient. The untyped options must
 * be a ClientOptions because they are cast before construction; the other arguments pass through
 * unchanged.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class CastClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallback, GoogleApiClient.OnConnectionFailedListener failureListener) {
        return new OptionsApiClient(context, looper, config, (ClientOptions) options, connectionCallback, failureListener);
    }
}
