// Stand-in for Firebase messaging's requests to the push service (push delivery is not rebuilt).
package app.core;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/** A request is answered at once with an empty reply. */
public final class RpcClient {
    /** The Firebase app the requests are made for. */
    public final Object app;

    public RpcClient(Object app) {
        this.app = app;
    }

    /** Sends extras for sender and scope. */
    public Task<Bundle> startRpc(String senderId, String scope, Bundle extras) {
        // The arguments are ignored; Firebase's real request goes to Google Play services.
        return Tasks.forResult(new Bundle());
    }

    /** The reply's payload: a reply carrying "error" fails. */
    public Task<Bundle> extractResponse(Task<Bundle> reply) {
        Bundle bundle = reply.getResult();
        String error = bundle.getString("error");
        if (error != null) {
            return Tasks.forException(new java.io.IOException(error));
        } else {
            return Tasks.forResult(bundle);
        }
    }
}
