// Stand-in for androidx.credentials' Credential: a type and its data; a public key credential is
// read back as a PublicKeyCredential.
package androidx.credentials;

import android.os.Bundle;

public class Credential {
    private final String type;
    private final Bundle data;

    protected Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Bundle getData() {
        return data;
    }

    public static Credential createFrom(String type, Bundle data) {
        String json = data.getString(PublicKeyCredential.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON);
        if (PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL.equals(type) && json != null) {
            return new PublicKeyCredential(json);
        }
        // Other types give a plain Credential here, where AndroidX gives a CustomCredential or
        // PasswordCredential.
        return new Credential(type, data);
    }
}
