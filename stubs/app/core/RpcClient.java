// Stand-in for Firebase messaging's requests to the push service (push delivery is not rebuilt).
package app.core;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A request is answered at once with an empty reply. */
public final class RpcClient {
    /** The Firebase app the requests are made for. */
    public final Object app;

    public RpcClient(Object app) {
        this.app = app;
    }

    /** Sends extras for sender and scope. */
    public Task<Bundle> startRpc(String senderId, String scope, Bundle extras) {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        source.setResult(new Bundle());
        return source.getTask();
    }

    /** The reply's payload: a reply carrying "error" fails. */
    public Task<Bundle> extractResponse(Task<Bundle> reply) {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        Bundle bundle = reply.getResult();
        String error = bundle.getString("error");
        if (error != null) {
            source.setException(new java.io.IOException(error));
        } else {
            source.setResult(bundle);
        }
        return source.getTask();
    }
}
