/*
 * Namespace for series point types; Point holds only the Instant at which a sample was taken.
 */
package app.core;

import java.time.Instant;

/** Samples of a series record whose entries are points. */
public final class PointSeries {
    private PointSeries() {
    }

    /** One point of a series, taken at time. */
    public static final class Point {
        public final Instant time;

        public Point(Instant time) {
            this.time = time;
        }
    }
}
