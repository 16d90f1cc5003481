/*
 * Holds the Credential Manager callback for a Play services passkey creation, with its result
 * typed as Object.
 */
package app.core;

import androidx.credentials.CredentialManagerCallback;

/** A passkey creation through Play services; callback takes its response or its error. */
public final class PasskeyRequest {
    public CredentialManagerCallback<Object, PasskeyException> callback;
}
