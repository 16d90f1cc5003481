package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The SMS retriever's start call. The retriever service is not rebuilt here: it takes the call,
 * and no message ever arrives, so a request ends with its timeout broadcast or a new request.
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
