/*
 * Adds one untyped value to SpanRecord's start and end instants, their zone offsets and the
 * metadata, all of which go straight to the superclass.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A record of one value measured over a span of time, such as a step count. */
public class MeasuredRecord extends SpanRecord {
    public final Object value;

    public MeasuredRecord(Instant startTime, ZoneOffset startZoneOffset, Instant endTime, ZoneOffset endZoneOffset, Object value, Metadata metadata) {
        super(startTime, startZoneOffset, endTime, endZoneOffset, metadata);
        this.value = value;
    }
}
