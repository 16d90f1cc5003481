/*
 * Subclasses send the call through a connected client and build the failure result for a given
 * status, and setResult stores whatever result came back. The nested Builder collects an executor,
 * the required features and a method key, then turns them into an immutable Request. Its fields
 * are public, so build takes them as they stand, including null features.
 */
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
    /**
     * null until setResult runs; each later call overwrites it.
     */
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

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a task call: what runs it, the features it needs, and its method key. */
    public static final class Builder {
        public Object executor;
        public Capability[] features;
        /**
         * Stays 0 when it is never set.
         */
        public int methodKey;

        public Request build() {
            return new Request(executor, features, methodKey);
        }
    }

    /** A task call a client runs. */
    public static final class Request {
        public final Object executor;
        public final Capability[] features;
        public final int methodKey;

        /**
         * The features array is kept as given, so later changes to that array are visible through
         * the request.
         */
        public Request(Object executor, Capability[] features, int methodKey) {
            this.executor = executor;
            this.features = features;
            this.methodKey = methodKey;
        }
    }
}
