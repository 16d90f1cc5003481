/*
 * Takes the sign-in service's replies: both completion callbacks pass their Status straight to the
 * stored request handler, so sign-out and access revocation end the request the same way.
 */
package app.core;

import com.google.android.gms.common.api.Status;

/** The binder the sign-in service answers a request on: the reported Status completes the request. */
public final class SignInCallbacks extends GoogleSignInCallbackStub {
    public final SignInRequestHandler request;

    public SignInCallbacks(SignInRequestHandler request) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 0);
        this.request = request;
    }

    @Override
    public final void onSignOutComplete(Status status) {
        this.request.setResult(status);
    }

    @Override
    public final void onRevokeAccessComplete(Status status) {
        this.request.setResult(status);
    }
}
