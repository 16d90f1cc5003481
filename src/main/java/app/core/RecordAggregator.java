/*
 * Filters a batch of records down to those that fall inside an aggregation's time range and passes
 * each match to that aggregation's accumulator. Calling process takes a List of Record and decides
 * per record type: instant records by their own time, measured records by overlap of their
 * interval, and series records by whether any sample time lies in the range. It never suspends and
 * returns VoidResult.
 */
package app.core;

import java.time.Instant;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class RecordAggregator<T> implements ItemProcessor {
    public final AggregationState state;

    public RecordAggregator(AggregationState aggregator) {
        this.state = aggregator;
    }

    // Passes on every record that falls inside the aggregation's time range.
    @Override
    public final Object process(Object obj, Continuation continuation) {
        boolean inRange;
        // Records are handled in list order, so the matches reach the accumulator in that same
        // order.
        for (Record record : (List<Record>) obj) {
            final AggregationState aggregation = this.state;
            aggregation.getClass();
            NullChecks.checkParameter(record, "record");
            TimeRange bucketRange = (TimeRange) aggregation.range;
            if (record instanceof InstantRecord) {
                inRange = TimeRanges.contains(((InstantRecord) record).time, bucketRange, ((InstantRecord) record).offset);
            } else if (record instanceof MeasuredRecord) {
                // A measured record with a null value is skipped, and so is one whose overlap with
                // the range is exactly 0.0.
                if (((MeasuredRecord) record).value != null && Aggregation.overlap((IntervalRecord) record, bucketRange) > 0.0) {
                    inRange = true;
                } else {
                    inRange = false;
                }
            } else if (record instanceof SeriesRecord) {
                final SeriesRecord series = (SeriesRecord) record;
                Iterable foldable = (Iterable) series.samples();
                // An empty collection is rejected without iterating. An empty non-collection
                // iterable ends up false through the loop below.
                if (foldable instanceof Collection && ((Collection) foldable).isEmpty()) {
                    inRange = false;
                } else {
                    Iterator<Object> it = foldable.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            inRange = false;
                            break;
                        }
                        Object timestamp = it.next();
                        NullChecks.checkParameter(timestamp, "<this>");
                        Instant time;
                        // Each sample's time is taken from one of three sample types. Any other
                        // type throws, which aborts the rest of the batch, while the records
                        // already added stay in the accumulator.
                        if (timestamp instanceof SampleSeries.Sample) {
                            time = ((SampleSeries.Sample) timestamp).time;
                        } else if (timestamp instanceof PointSeries.Point) {
                            time = ((PointSeries.Point) timestamp).time;
                        } else if (timestamp instanceof ReadingSeries.Reading) {
                            time = ((ReadingSeries.Reading) timestamp).time;
                        } else {
                            throw new IllegalStateException(("Unsupported type for time: " + timestamp).toString());
                        }
                        // The scan stops at the first sample inside the range, so a series with
                        // samples at 10:00 and 12:00 matches a range of 11:30 to 12:30 through its
                        // second sample.
                        if (TimeRanges.contains(time, bucketRange, series.offset())) {
                            inRange = true;
                            break;
                        }
                    }
                }
            } else {
                // For any other record type, the whole batch fails. The name in the message comes
                // from RecordTypeNames, and it reads "null" when the class has no entry there.
                throw new IllegalStateException(("Unsupported record type for aggregation fallback: " + ((String) RecordTypeNames.byClass.get(KotlinClasses.get(record.getClass())))).toString());
            }
            if (inRange) {
                ((Accumulator) aggregation.collector).add(record);
            }
        }
        return VoidResult.INSTANCE;
    }
}
