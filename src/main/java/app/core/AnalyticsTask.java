/*
 * Runnable that runs one of two deferred jobs chosen by kind, casting target, payload and argument
 * to different types for each job. Kind 0 first makes the binder's handler ready and then hands it
 * the event parcel with the string argument. Any other kind asks the measurement client's service
 * for the app instance id, stores a non-null id in both the identity store and storage, refreshes
 * the connection, and passes the result to the callback.
 */
package app.core;

import android.os.RemoteException;

public final class AnalyticsTask implements Runnable {
    public final int kind;
    public final Object target;
    public final ParcelPayload payload;
    public final Object argument;

    public AnalyticsTask(Object target, ParcelPayload payload, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the default branch, so only 0 selects the binder job.
        switch (kind) {
            case 0: {
                ServiceBinder binder = (ServiceBinder) target;
                binder.handler.ensureReady();
                binder.handler.handleEvent((EventParcel) payload, (String) argument);
                return;
            }
            default: {
                AppInfoParcel appInfo = (AppInfoParcel) payload;
                InstanceIdCallback callback = (InstanceIdCallback) argument;
                MeasurementClient client = (MeasurementClient) target;
                String appInstanceId = null;
                try {
                    // Without analytics storage consent, the cached id is cleared in both stores
                    // and the service is never queried, so the callback gets null.
                    if (!client.getStorage().getConsent().isGranted(ConsentSettings.Kind.ANALYTICS_STORAGE)) {
                        client.getLogger().warn.log("Analytics storage consent denied; will not get app instance id");
                        client.getIdentityStore().setAppInstanceId(null);
                        client.getStorage().appInstanceId.set(null);
                        return;
                    }
                    AnalyticsService service = client.service;
                    // With no connected service there is nothing to query, and the stored ids stay
                    // as they were.
                    if (service == null) {
                        client.getLogger().error.log("Failed to get app instance id");
                        return;
                    }
                    appInstanceId = service.getAppInstanceId(appInfo);
                    // A null id from the service leaves the stored values untouched, but the
                    // callback still gets null.
                    if (appInstanceId != null) {
                        client.getIdentityStore().setAppInstanceId(appInstanceId);
                        client.getStorage().appInstanceId.set(appInstanceId);
                    }
                    client.refreshConnection();
                } catch (RemoteException e) {
                    client.getLogger().error.logWithArg(e, "Failed to get app instance id");
                } finally {
                    // The callback always receives a result, null when no id could be read.
                    client.getDispatcher().deliverString(appInstanceId, callback);
                }
                return;
            }
        }
    }
}
