// Stand-in for Play Services' Api (Play Services is not rebuilt here): the option, client and
// client-builder types that an API definition names.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O> {
    /** Options an API is built with. */
    public interface ApiOptions {
        /** The options of an API that takes none. */
        NoOptions NO_OPTIONS = new NoOptions();

        /** The options type of an API that takes none. */
        final class NoOptions implements ApiOptions {
        }
    }

    /** Any client of an API. */
    public interface AnyClient {
    }

    /** A client that an AbstractClientBuilder builds. */
    public interface Client extends AnyClient {
    }

    /** Builds an API's client when a connection to the API is made. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings settings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener);
    }
}
