/*
 * Carries the page passkey request's CredentialCallback, typed to PasskeyResponse and
 * PasskeyException.
 */
package app.core;

/** A passkey request of the page; callback is set once the request starts (null before). */
public final class PasskeyHandler {
    public CredentialCallback<PasskeyResponse, PasskeyException> callback;
}
