/*
 * Pairs a range with its collector in final fields; both references are kept as given.
 */
package app.core;

/** One aggregation in progress: the time range it covers and what gathers its records. */
public final class AggregationState {
    public final TimeRange<?> range;
    public final Accumulator collector;

    public AggregationState(TimeRange<?> range, Accumulator collector) {
        this.range = range;
        this.collector = collector;
    }
}
