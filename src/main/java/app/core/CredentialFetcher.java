/*
 * Pairs a get request with its callback, which receives an Object result or a
 * CredentialUnknownException; the callback is fixed at construction.
 */
package app.core;

/** A credential get request under way; its callback takes the outcome. */
public final class CredentialFetcher {
    public final CredentialCallback<Object, CredentialUnknownException> callback;

    public CredentialFetcher(CredentialCallback<Object, CredentialUnknownException> callback) {
        this.callback = callback;
    }

    public CredentialCallback<Object, CredentialUnknownException> getCallback() {
        return callback;
    }
}
