package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A call to a Play Services API made through a client: sendSignInRequest sends it, and the result
 * the service reports is set on it. kind is the call's variant.
 */
public abstract class ApiCall {
    public final GoogleApiClient apiClient;
    public final int kind;
    public Result result;

    public ApiCall(GoogleApiClient apiClient, int kind) {
        this.apiClient = apiClient;
        this.kind = kind;
    }

    /** The result of a call that failed with status. */
    public abstract Result createFailedResult(Status status);

    public abstract void sendSignInRequest(Api.AnyClient client);

    public final void setResult(Result result) {
        this.result = result;
    }
}
