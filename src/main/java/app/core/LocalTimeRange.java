/*
 * Immutable pair of start and end date-times with value-based equality, matching hashing and a
 * readable text form.
 */
package app.core;

import java.time.LocalDateTime;
import kotlin.jvm.internal.Intrinsics;

public final class LocalTimeRange implements TimeRange<LocalDateTime> {
    public final LocalDateTime start;

    public final LocalDateTime end;

    public LocalTimeRange(LocalDateTime start, LocalDateTime end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalTimeRange)) {
            return false;
        }
        LocalTimeRange timeRange = (LocalTimeRange) obj;
        if (!Intrinsics.areEqual(this.start, timeRange.start)) {
            return false;
        }
        return Intrinsics.areEqual(this.end, timeRange.end);
    }

    @Override
    public final int hashCode() {
        // Equal ranges hash alike since both fields feed in; weighting start by 31 makes a swapped
        // range usually hash differently.
        return this.end.hashCode() + (this.start.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LocalTimeRange(startTime=" + this.start + ", endTime=" + this.end + ")";
    }
}
