// Stand-in for Play Services' GmsClient: a client of one Play Services service, holding what it was
// built with.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** No Play Services runs here, so it never connects. */
public abstract class GmsClient implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ClientSettings settings;
    public final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    public final GoogleApiClient.OnConnectionFailedListener failedListener;

    /**
     * Only stores its arguments, while Play Services' GmsClient also reads the account and scopes
     * from the settings.
     */
    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }
}
