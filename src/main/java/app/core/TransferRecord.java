/*
 * Immutable record of a transfer's identity, byte range, progress, retry count and schedule. The
 * full constructor requires a non-empty id and kind, and non-negative range bounds, buffered bytes
 * and retry count. durationMillis and the nullable timestamps are not checked. The with methods
 * return new records through the same constructor, so every copy is validated again.
 */
package app.core;

public final class TransferRecord {
    public final String id;
    public final String kind;
    public final long rangeStart;
    public final long rangeEnd;
    public final long bufferedBytes;
    public final long durationMillis;
    public final long retryCount;
    /**
     * The timestamps and complete are nullable, and null means the value is unset.
     */
    public final Long lastRunMillis;
    public final Long lastSuccessMillis;
    public final Long nextRunMillis;
    public final Boolean complete;
    public TransferRecord(String id, String kind, long rangeStart, long rangeEnd, long bufferedBytes, long durationMillis, long retryCount, Long lastRunMillis, Long lastSuccessMillis, Long nextRunMillis, Boolean complete) {
        Checks.checkNotEmpty(id);
        this.id = id;
        Checks.checkNotEmpty(kind);
        this.kind = kind;
        Checks.checkArgument(rangeStart >= 0);
        this.rangeStart = rangeStart;
        Checks.checkArgument(rangeEnd >= 0);
        this.rangeEnd = rangeEnd;
        Checks.checkArgument(bufferedBytes >= 0);
        this.bufferedBytes = bufferedBytes;
        this.durationMillis = durationMillis;
        Checks.checkArgument(retryCount >= 0);
        this.retryCount = retryCount;
        this.lastRunMillis = lastRunMillis;
        this.lastSuccessMillis = lastSuccessMillis;
        this.nextRunMillis = nextRunMillis;
        this.complete = complete;
    }
    public final TransferRecord withDurationMillis(long durationMillis) {
        return new TransferRecord(this.id, this.kind, this.rangeStart, this.rangeEnd, this.bufferedBytes, durationMillis, this.retryCount, this.lastRunMillis, this.lastSuccessMillis, this.nextRunMillis, this.complete);
    }
    public final TransferRecord withSchedule(Long lastSuccessMillis, Long nextRunMillis, Boolean complete) {
        // A false complete is stored as null, so this path keeps only TRUE or null. For example,
        // withSchedule(1000L, 2000L, false) gives complete == null.
        if (complete != null && !complete.booleanValue()) {
            complete = null;
        }
        return new TransferRecord(this.id, this.kind, this.rangeStart, this.rangeEnd, this.bufferedBytes, this.durationMillis, this.retryCount, this.lastRunMillis, lastSuccessMillis, nextRunMillis, complete);
    }
    /**
     * Short form: range, buffered bytes and retry count start at 0, and the timestamps and
     * complete stay null.
     */
    public TransferRecord(String id, String kind, long durationMillis) {
        this(id, kind, 0L, 0L, 0L, durationMillis, 0L, null, null, null, null);
    }
}
