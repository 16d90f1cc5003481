// Stand-in for a callback class of AndroidX Credentials' Play services provider (an AAR; the
// class is renamed in the files): a function a success result is handed to.
package androidx.credentials.playservices;

import kotlin.jvm.functions.Function1;

public final class CredentialProviderPlayServicesImpl$b {
    public final Function1<Object, Object> onSuccess;

    public CredentialProviderPlayServicesImpl$b(Function1<Object, Object> onSuccess) {
        this.onSuccess = onSuccess;
    }
}
