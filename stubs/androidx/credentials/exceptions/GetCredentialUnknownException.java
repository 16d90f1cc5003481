// Stand-in for androidx.credentials' GetCredentialUnknownException: a sign-in failure (the failure is unknown).
package androidx.credentials.exceptions;

public class GetCredentialUnknownException extends GetCredentialException {
    public static final String TYPE_UNKNOWN = "android.credentials.GetCredentialException.TYPE_UNKNOWN";

    public GetCredentialUnknownException(CharSequence errorMessage) {
        super(TYPE_UNKNOWN, errorMessage);
    }
}
