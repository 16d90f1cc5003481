/*
 * Adds a sample list to a span record; the start and end times, their offsets and the metadata go
 * to SpanRecord unchanged.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

/** A record of timed samples over a span of time, such as heart rate. */
public class SeriesRecord extends SpanRecord {
    public final List<?> samples;

    public SeriesRecord(Instant startTime, ZoneOffset startZoneOffset, Instant endTime, ZoneOffset endZoneOffset, List<?> samples, Metadata metadata) {
        super(startTime, startZoneOffset, endTime, endZoneOffset, metadata);
        this.samples = samples;
    }

    public final List<?> samples() {
        return samples;
    }

    /** The zone offset the samples' times are read in. */
    public final ZoneOffset offset() {
        // Every sample uses the start offset, even when the end offset differs, such as across a
        // daylight-saving change.
        return startZoneOffset;
    }
}
