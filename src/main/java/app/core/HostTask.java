/*
 * Wraps a request and its host as a Callable, so an executor can run request.execute(host); any
 * exception thrown reaches the caller through the future.
 */
package app.core;

import java.util.concurrent.Callable;

/** One request run on its host's executor; the future gets what the request answers. */
public final class HostTask implements Callable<Object> {
    public final ProviderHost host;
    public final RequestSpec request;

    public HostTask(ProviderHost host, RequestSpec request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        return request.execute(host);
    }
}
