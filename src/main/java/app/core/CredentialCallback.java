/*
 * A two-method callback: E types the error, while invoke takes any Object.
 */
package app.core;

/** Takes the outcome of a credential request: invoke with the outcome, onError with a failure. */
public interface CredentialCallback<R, E> {
    void invoke(Object outcome);

    void onError(E error);
}
