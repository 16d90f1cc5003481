/*
 * A single-method callback: each add call hands one record to the collector.
 */
package app.core;

/** Gathers the records an aggregation counts. */
public interface Accumulator {
    void add(Record record);
}
