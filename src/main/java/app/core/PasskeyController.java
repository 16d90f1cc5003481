/*
 * Holds the Credential Manager callback that receives a provider passkey creation's
 * PasskeyResponse or PasskeyException.
 */
package app.core;

import androidx.credentials.CredentialManagerCallback;

/** A passkey creation through a provider: the callback that gets its response or failure. */
public final class PasskeyController {
    public CredentialManagerCallback<PasskeyResponse, PasskeyException> callback;
}
