/*
 * Base of records that cover an interval. Subclasses pass the start and end instants, their zone
 * offsets and the metadata once, and every getter is final, so the values fixed at construction
 * are what both the Record and the IntervalRecord views return.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A record over a span of time; as a Record its time is its start. */
public abstract class SpanRecord implements Record, IntervalRecord {
    public final Instant startTime;
    public final ZoneOffset startZoneOffset;
    public final Instant endTime;
    public final ZoneOffset endZoneOffset;
    public final Metadata metadata;

    protected SpanRecord(Instant startTime, ZoneOffset startZoneOffset, Instant endTime, ZoneOffset endZoneOffset, Metadata metadata) {
        this.startTime = startTime;
        this.startZoneOffset = startZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = endZoneOffset;
        this.metadata = metadata;
    }

    @Override
    public final Instant getStartTime() {
        return startTime;
    }

    @Override
    public final ZoneOffset getStartZoneOffset() {
        return startZoneOffset;
    }

    @Override
    public final Instant getEndTime() {
        return endTime;
    }

    @Override
    public final ZoneOffset getEndZoneOffset() {
        return endZoneOffset;
    }

    /**
     * As a point-in-time Record the span sits at its start, so getTime and getZoneOffset repeat
     * the start values; the end is reachable only through the interval getters.
     */
    @Override
    public final Instant getTime() {
        return startTime;
    }

    @Override
    public final ZoneOffset getZoneOffset() {
        return startZoneOffset;
    }

    @Override
    public final Metadata getMetadata() {
        return metadata;
    }
}
