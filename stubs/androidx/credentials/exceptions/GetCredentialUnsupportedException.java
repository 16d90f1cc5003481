// Stand-in for androidx.credentials' GetCredentialUnsupportedException: a sign-in failure (the device does not support credentials).
package androidx.credentials.exceptions;

public class GetCredentialUnsupportedException extends GetCredentialException {
    public static final String TYPE_UNSUPPORTED = "android.credentials.GetCredentialException.TYPE_UNSUPPORTED";

    public GetCredentialUnsupportedException(CharSequence errorMessage) {
        super(TYPE_UNSUPPORTED, errorMessage);
    }
}
