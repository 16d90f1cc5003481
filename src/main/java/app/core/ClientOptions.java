/*
 * Immutable option object carrying one API name string for a client.
 */
package app.core;

import com.google.android.gms.common.api.Api;

/** Client options naming the API a client logs for, such as "mlkit:vision". */
public final class ClientOptions implements Api.ApiOptions {
    public final String api;

    public ClientOptions(String api) {
        this.api = api;
    }
}
