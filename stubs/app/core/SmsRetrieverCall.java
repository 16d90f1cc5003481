// Stand-in for the SMS retriever's start call (Play services; the retriever service is not rebuilt).
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The retriever takes the call, and no message ever arrives, so a request ends with its timeout
 * broadcast or a new request.
 */
public final class SmsRetrieverCall {
    public final SmsClient client;

    public SmsRetrieverCall(SmsClient client) {
        this.client = client;
    }

    public void accept(TaskCompletionSource<Object> result) {
        result.setResult(null);
    }
}
