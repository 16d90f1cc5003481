/*
 * Google Play services client builder that ignores the options object and creates a
 * MeasurementServiceClient, passing the fixed int 362 along with the context, looper, settings and
 * both listeners.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class MeasurementClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallback, GoogleApiClient.OnConnectionFailedListener failureListener) {
        return new MeasurementServiceClient(context, looper, 362, config, connectionCallback, failureListener);
    }
}
