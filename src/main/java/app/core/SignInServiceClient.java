/*
 * Pairs the proxy to the sign-in service binder with the options it signs in with, as one Api
 * client; getService returns the very proxy given to the constructor.
 */
package app.core;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/** The Google sign-in client: the options it signs in with and its connected service. */
public final class SignInServiceClient implements Api.AnyClient {
    public final SignInServiceProxy service;
    public final GoogleSignInOptions signInOptions;

    public SignInServiceClient(SignInServiceProxy service, GoogleSignInOptions signInOptions) {
        this.service = service;
        this.signInOptions = signInOptions;
    }

    public final SignInServiceProxy getService() {
        return this.service;
    }
}
