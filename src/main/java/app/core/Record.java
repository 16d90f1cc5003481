/*
 * Three getters every record type supplies: its time, its zone offset and its metadata.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneOffset;

/** A Health Connect record taken at one instant; a record over a span reports its start. */
public interface Record {
    ZoneOffset getZoneOffset();

    Instant getTime();

    Metadata getMetadata();
}
