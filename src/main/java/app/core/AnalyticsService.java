/*
 * Calls to the other process throw RemoteException when that process cannot answer.
 */
package app.core;

import android.os.RemoteException;

/** The measurement service, reached across processes. */
public interface AnalyticsService {
    String getAppInstanceId(AppInfoParcel app) throws RemoteException;
}
