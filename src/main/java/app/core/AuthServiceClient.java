/*
 * A GmsClient subclass. Its constructor hands the looper, settings and both callbacks to the base
 * class with 0 as the service id, and keeps the options in a final field for later reads.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/** The client of the auth API, holding its options. The files name no service id for it. */
public final class AuthServiceClient extends GmsClient {
    public final AuthClientOptions options;

    public AuthServiceClient(Context context, Looper looper, ClientSettings settings, AuthClientOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 0, settings, connectionCallbacks, failedListener);
        this.options = options;
    }
}
