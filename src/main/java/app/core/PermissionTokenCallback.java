/*
 * onToken may throw RemoteException, which callers must catch or pass on.
 */
package app.core;

import android.os.RemoteException;

/** Takes the Health data service's permission token ("" when there is none), across a binder call. */
public interface PermissionTokenCallback {
    void onToken(String token) throws RemoteException;
}
