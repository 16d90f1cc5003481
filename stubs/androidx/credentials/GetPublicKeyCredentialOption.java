// Stand-in for androidx.credentials' GetPublicKeyCredentialOption: a passkey sign-in request
// (WebAuthn JSON), which must be valid JSON.
package androidx.credentials;

import android.os.Bundle;

import org.json.JSONObject;

public class GetPublicKeyCredentialOption extends CredentialOption {
    public static final String BUNDLE_KEY_REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON";

    public GetPublicKeyCredentialOption(String requestJson) {
        super(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL, bundle(requestJson), bundle(requestJson));
    }

    private static Bundle bundle(String requestJson) {
        try {
            new JSONObject(requestJson);
        } catch (Exception e) {
            throw new IllegalArgumentException("requestJson must not be empty, and must be a valid JSON");
        }
        // The library also stores a subtype key here; this stub stores only the JSON.
        Bundle data = new Bundle();
        data.putString(BUNDLE_KEY_REQUEST_JSON, requestJson);
        return data;
    }
}
