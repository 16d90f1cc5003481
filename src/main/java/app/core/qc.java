package app.core;

import java.util.List;

/** A batch of log requests for the upload backend (datatransport's BatchedLogRequest under a short name). */
public final class qc {
    public final List<Object> logRequests;

    public qc(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
