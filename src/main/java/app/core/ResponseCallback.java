/*
 * Success and failure share one method, so deliver must check the outcome's type.
 */
package app.core;

/** Takes the outcome of a passkey request: its response or its PasskeyException. */
public interface ResponseCallback {
    void deliver(Object outcome);
}
