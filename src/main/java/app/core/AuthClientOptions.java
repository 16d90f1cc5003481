package app.core;

import com.google.android.gms.common.api.Api;

/** The options of the auth API client. */
public final class AuthClientOptions implements Api.ApiOptions {
}
