/*
 * Holds the ResponseCallback that a Play services passkey request reports to.
 */
package app.core;

/** A passkey request through Play services; callback takes its outcome. */
public final class PasskeyTask {
    public ResponseCallback callback;
}
