// Stand-in for AndroidX Credentials' Play services provider (an AAR; Play services sign-in is not
// rebuilt). Only its success-listener lambda is called: it hands the result to the callback.
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    public static void $r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg(CredentialProviderPlayServicesImpl$b callback, Object result) {
        callback.onSuccess.invoke(result);
    }
}
