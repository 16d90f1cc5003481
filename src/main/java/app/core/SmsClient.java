/*
 * Runs SMS retriever calls and reports each one through a Task. The constructor keeps the context,
 * activity and api, and doCall hands the call's executor a fresh completion source.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The SMS retriever's Play services client: runs its calls and tells their outcome. */
public final class SmsClient {
    public final Context context;
    public final Activity activity;
    public final Api<?> api;

    public SmsClient(Context context, Activity activity, Api<?> api, Api.ApiOptions options,
            GoogleApi.Settings settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
    }

    /** Runs call (kind 1 writes to the service) and returns its outcome. */
    public Task<Object> doCall(int kind, ApiCall.Request call) {
        // The call's executor must be a SmsRetrieverCall, or the cast throws ClassCastException;
        // it completes this source, and the returned task stays pending until it does.
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        ((SmsRetrieverCall) call.executor).accept(result);
        return result.getTask();
    }
}
