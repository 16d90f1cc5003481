// Stand-in for androidx.credentials' GetPublicKeyCredentialDomException: a passkey sign-in
// failure that names a WebAuthn DOM error.
package androidx.credentials.exceptions.publickeycredential;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.domerrors.DomError;

public class GetPublicKeyCredentialDomException extends GetCredentialException {
    private final DomError domError;

    public GetPublicKeyCredentialDomException(DomError domError, CharSequence errorMessage) {
        super("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.getType(), errorMessage);
        this.domError = domError;
    }

    public DomError getDomError() {
        return domError;
    }
}
