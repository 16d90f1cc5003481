/*
 * A fixed wait in milliseconds set at construction; getNextRequestWaitMillis returns it unchanged
 * as the override RetryDelayParser declares.
 */
package app.core;

/** How long the server asks the client to wait before its next request. */
public final class RetryDelay extends RetryDelayParser {
    public final long nextRequestWaitMillis;

    public RetryDelay(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }
}
