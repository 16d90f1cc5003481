/*
 * Tests an instant against a LocalTimeRange by reading it as a local date-time, at the given
 * offset or else in the device's zone.
 */
package app.core;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

/** Where instants fall against a local time range. */
public final class TimeRanges {
    private TimeRanges() {
    }

    /** The local date-time of time at offset, or in the device's zone without one. */
    static LocalDateTime local(Instant time, ZoneOffset offset) {
        return LocalDateTime.ofInstant(time, offset != null ? offset : ZoneId.systemDefault());
    }

    /** Whether time, read at offset, lies in range: from its start, before its end. */
    public static boolean contains(Instant time, TimeRange<?> range, ZoneOffset offset) {
        // Any TimeRange other than a LocalTimeRange throws ClassCastException here.
        LocalTimeRange local = (LocalTimeRange) range;
        LocalDateTime at = local(time, offset);
        // The range is half-open: from 09:00 to 17:00, 09:00 is inside and 17:00 is not.
        return !at.isBefore(local.start) && at.isBefore(local.end);
    }
}
