/*
 * onSuccess may throw RemoteException because the call can cross processes.
 */
package app.core;

import android.os.RemoteException;

/** Told (across processes) that a permission token was stored. */
public interface SetTokenCallback {
    void onSuccess() throws RemoteException;
}
