/*
 * Snapshot of a builder's config, retry limit and open listener, each cast to its type when
 * copied, so reassigning builder fields afterward does not change it.
 */
package app.core;

public final class RequestParams {
    public final RequestConfig config;
    public final Integer maxRetries;
    public final OpenListener onOpenListener;

    public RequestParams(RequestParamsBuilder builder) {
        this.config = (RequestConfig) builder.config;
        this.maxRetries = (Integer) builder.maxRetries;
        this.onOpenListener = (OpenListener) builder.onOpenListener;
    }
}
