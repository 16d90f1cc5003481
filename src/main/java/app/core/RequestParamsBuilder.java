/*
 * Mutable public fields with no defaults; unset fields stay null.
 */
package app.core;

/** Collects the settings of a RequestParams. */
public final class RequestParamsBuilder {
    public RequestConfig config;
    public Integer maxRetries;
    public OpenListener onOpenListener;
}
