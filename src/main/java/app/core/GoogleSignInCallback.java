/*
 * Callback told the Status of a Google sign-out or of an access revocation, one method each.
 */
package app.core;

import com.google.android.gms.common.api.Status;

/** Told the outcome of a Google sign-out or access revocation. */
public interface GoogleSignInCallback {
    void onSignOutComplete(Status status);

    void onRevokeAccessComplete(Status status);
}
