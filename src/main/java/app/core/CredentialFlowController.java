/*
 * Adds no state or behaviour of its own: construction passes the callback up, and getCallback
 * comes unchanged from the parent class.
 */
package app.core;

import androidx.credentials.CredentialManagerCallback;

/** A credential creation through a provider (its callback as CredentialController's). */
public final class CredentialFlowController extends CredentialController {
    public CredentialFlowController(CredentialManagerCallback<Object, TypedException> callback) {
        super(callback);
    }
}
