/*
 * Pairs a create request with its callback. The field is public and final, so it is set once and
 * can be read directly or through getCallback.
 */
package app.core;

/** A credential create request under way; its callback takes the outcome. */
public final class CredentialCreator {
    public final CredentialCallback<Object, CredentialUnknownException> callback;

    public CredentialCreator(CredentialCallback<Object, CredentialUnknownException> callback) {
        this.callback = callback;
    }

    public CredentialCallback<Object, CredentialUnknownException> getCallback() {
        return callback;
    }
}
