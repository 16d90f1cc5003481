/*
 * A namespace class with no instances; its nested Reading holds only the instant it was taken.
 */
package app.core;

import java.time.Instant;

/** Samples of a series record whose entries are readings. */
public final class ReadingSeries {
    private ReadingSeries() {
    }

    /** One reading of a series, taken at time. */
    public static final class Reading {
        public final Instant time;

        public Reading(Instant time) {
            this.time = time;
        }
    }
}
