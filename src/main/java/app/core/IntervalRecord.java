/*
 * Gives a record's span as two Instants, each with its own ZoneOffset, so the start and end may
 * lie in different zones.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A Health Connect record over a span of time; each end may carry its zone offset. */
public interface IntervalRecord {
    Instant getStartTime();

    ZoneOffset getStartZoneOffset();

    Instant getEndTime();

    ZoneOffset getEndZoneOffset();
}
