/*
 * Dispatches incoming binder transactions by code. Code 102 carries a sign-out Status and code 103
 * a revoke-access Status. Each is read, checked with enforceNoDataAvail, handed to its callback,
 * and then answered with writeNoException before the method returns true.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class GoogleSignInCallbackStub extends BinderStub implements GoogleSignInCallback {
    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel reply) {
        // Code 101 reads an account and then a Status in that order, and ends by throwing, so it
        // never reaches the reply write.
        if (i == 101) {
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtils.createTypedObject(parcel, GoogleSignInAccount.CREATOR);
            Status status = (Status) ParcelUtils.createTypedObject(parcel, Status.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            throw new UnsupportedOperationException();
        }
        if (i == 102) {
            Status signOutStatus = (Status) ParcelUtils.createTypedObject(parcel, Status.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onSignOutComplete(signOutStatus);
        } else {
            // Any other code returns false and leaves reply untouched.
            if (i != 103) {
                return false;
            }
            Status revokeStatus = (Status) ParcelUtils.createTypedObject(parcel, Status.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onRevokeAccessComplete(revokeStatus);
        }
        reply.writeNoException();
        return true;
    }

    public GoogleSignInCallbackStub(String str, int i) {
        super(str, i);
    }
}
