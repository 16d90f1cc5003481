// Stand-in for AndroidX Credentials' Play services provider (an AAR; Play services sign-in is not
// rebuilt). Only the success step of its onClearCredential is called: it hands the result to the
// function the step holds.
package androidx.credentials.playservices;

import kotlin.jvm.functions.Function1;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    /** The function a cleared credential's success result is handed to. */
    public static final class ClearCredentialSuccess {
        public final Function1<Object, Object> onSuccess;

        public ClearCredentialSuccess(Function1<Object, Object> onSuccess) {
            this.onSuccess = onSuccess;
        }
    }

    public static void onClearCredentialSuccess(ClearCredentialSuccess callback, Object result) {
        callback.onSuccess.invoke(result);
    }
}
