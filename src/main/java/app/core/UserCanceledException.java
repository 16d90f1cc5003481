/*
 * A passkey exception that carries the platform's user-canceled creation type and a caller
 * message.
 */
package app.core;

public final class UserCanceledException extends PasskeyException {
    public UserCanceledException(String message) {
        super("android.credentials.CreateCredentialException.TYPE_USER_CANCELED", message);
    }
}
