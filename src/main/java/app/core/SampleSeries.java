/*
 * A namespace class with no instances; its nested Sample holds only the instant it was taken.
 */
package app.core;

import java.time.Instant;

/** Samples of a series record whose entries are samples. */
public final class SampleSeries {
    private SampleSeries() {
    }

    /** One sample of a series, taken at time. */
    public static final class Sample {
        public final Instant time;

        public Sample(Instant time) {
            this.time = time;
        }
    }
}
