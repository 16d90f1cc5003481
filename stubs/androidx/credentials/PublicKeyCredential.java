// Stand-in for androidx.credentials' PublicKeyCredential: a passkey sign-in's WebAuthn response.
package androidx.credentials;

import android.os.Bundle;

public class PublicKeyCredential extends Credential {
    public static final String TYPE_PUBLIC_KEY_CREDENTIAL = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    public static final String BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON =
            "androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON";
    private final String authenticationResponseJson;

    /**
     * No JSON check here, unlike AndroidX, which throws IllegalArgumentException on empty or
     * invalid JSON.
     */
    public PublicKeyCredential(String authenticationResponseJson) {
        super(TYPE_PUBLIC_KEY_CREDENTIAL, bundle(authenticationResponseJson));
        this.authenticationResponseJson = authenticationResponseJson;
    }

    private static Bundle bundle(String json) {
        Bundle data = new Bundle();
        data.putString(BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON, json);
        return data;
    }

    public String getAuthenticationResponseJson() {
        return authenticationResponseJson;
    }
}
