/*
 * Wraps a remote binder under the sign-in service interface name for calls to that service.
 */
package app.core;

import android.os.IBinder;

/** Proxy to the Google sign-in service binder. */
public final class SignInServiceProxy extends BinderProxy {
    public SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.signin.internal.ISignInService", 0);
    }
}
