// Stand-in for androidx.credentials' GetCredentialCancellationException: a sign-in failure (user cancelled the sign-in).
package androidx.credentials.exceptions;

public class GetCredentialCancellationException extends GetCredentialException {
    public static final String TYPE_USER_CANCELED = "android.credentials.GetCredentialException.TYPE_USER_CANCELED";

    public GetCredentialCancellationException(CharSequence errorMessage) {
        super(TYPE_USER_CANCELED, errorMessage);
    }
}
