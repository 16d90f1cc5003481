/*
 * Pending Google API call that sends a sign-in request to the bound service. It writes a callback
 * binder and the client's GoogleSignInOptions into a parcel and sends it with code 102. A failed
 * result is the Status itself.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignInRequestHandler extends ApiCall {
    public SignInRequestHandler(GoogleApiClient googleApiClient, int i) {
        super(googleApiClient, i);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status implements Result, so the failure status is returned without wrapping.
        return status;
    }

    @Override
    public final void sendSignInRequest(Api.AnyClient client) {
        SignInServiceClient signInClient = (SignInServiceClient) client;
        // The service must be a SignInServiceProxy, or this cast throws.
        BinderProxy binderProxy = (SignInServiceProxy) signInClient.getService();
        SignInCallbacks callbacks = new SignInCallbacks(this);
        GoogleSignInOptions googleSignInOptions = signInClient.signInOptions;
        Parcel parcel = binderProxy.obtainParcel();
        // The binder goes in first and the options second; the parcel layout depends on that
        // order.
        parcel.writeStrongBinder(callbacks);
        ParcelHelper.writeParcelable(parcel, googleSignInOptions);
        binderProxy.send(parcel, 102);
    }
}
