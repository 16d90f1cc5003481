package app.core;

/**
 * Android reported that a credential operation failed for an unknown reason.
 */
public final class CredentialUnknownException extends TypedException {
    /**
     * Tags the message with the platform's unknown-failure credential type.
     */
    public CredentialUnknownException(String message) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
    }
}
