/*
 * Keeps a record's instant, zone offset and metadata in final fields and returns them through
 * final getters, so subclasses can add fields but cannot change these.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A record of one value taken at one instant. */
public class InstantRecord implements Record {
    public final Instant time;
    /**
     * An Instant carries no zone, so the offset is kept beside it.
     */
    public final ZoneOffset offset;
    public final Metadata metadata;

    public InstantRecord(Instant time, ZoneOffset offset, Metadata metadata) {
        this.time = time;
        this.offset = offset;
        this.metadata = metadata;
    }

    @Override
    public final ZoneOffset getZoneOffset() {
        return offset;
    }

    @Override
    public final Instant getTime() {
        return time;
    }

    @Override
    public final Metadata getMetadata() {
        return metadata;
    }
}
