/*
 * Adds record metadata to the span of an IntervalRecord.
 */
package app.core;

/** A Health Connect session: a span of time with its record metadata. */
public interface SessionRecord extends IntervalRecord {
    Metadata getMetadata();
}
