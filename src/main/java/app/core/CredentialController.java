/*
 * Holds the callback of a credential request that a provider answers with a result object or a
 * TypedException. The field is final, so one controller serves exactly one callback.
 */
package app.core;

import androidx.credentials.CredentialManagerCallback;

/** A credential request through a provider: the callback that gets its result or failure. */
public class CredentialController {
    private final CredentialManagerCallback<Object, TypedException> callback;

    public CredentialController(CredentialManagerCallback<Object, TypedException> callback) {
        this.callback = callback;
    }

    public final CredentialManagerCallback<Object, TypedException> getCallback() {
        return callback;
    }
}
