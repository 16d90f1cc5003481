/*
 * Holds where a Play services passkey creation delivers its outcome.
 */
package app.core;

/** A passkey creation through Play services; callback takes its outcome. */
public final class PasskeyClient {
    public ResponseCallback callback;
}
