/*
 * Measures how much a record overlaps a local time range by turning both record ends into local
 * date-times and clipping them to the range.
 */
package app.core;

import java.time.Duration;
import java.time.LocalDateTime;

/** How much of a record's span an aggregation's time range covers. */
public final class Aggregation {
    private Aggregation() {
    }

    /** The milliseconds record and range share, each end of the record read at its own offset; 0 when they don't meet. */
    public static double overlap(IntervalRecord record, TimeRange<?> range) {
        // Only a LocalTimeRange works here; any other TimeRange throws ClassCastException.
        LocalTimeRange local = (LocalTimeRange) range;
        LocalDateTime start = TimeRanges.local(record.getStartTime(), record.getStartZoneOffset());
        LocalDateTime end = TimeRanges.local(record.getEndTime(), record.getEndZoneOffset());
        LocalDateTime from = start.isAfter(local.start) ? start : local.start;
        LocalDateTime to = end.isBefore(local.end) ? end : local.end;
        // Example: a record from 10:00 to 11:00 and a range from 10:30 to 12:00 give 1,800,000 ms.
        // Disjoint spans give a negative duration, which becomes 0.
        return Math.max(0, Duration.between(from, to).toMillis());
    }
}
