/*
 * Wraps a list of log requests as one batch; the constructor stores the list it is given without
 * copying it.
 */
package app.core;

import java.util.List;

/** A batch of log requests for the upload backend (datatransport's BatchedLogRequest). */
public final class BatchedLogRequest {
    public final List<Object> logRequests;

    public BatchedLogRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
