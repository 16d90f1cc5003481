/*
 * Only a count is kept; report is synchronized, so concurrent calls lose no increment.
 */
package app.core;

/** Counts the stats reports of the JankTrackers (their text is not kept). */
public final class StatsReporter {
    public static int reports;

    private StatsReporter() {
    }

    public static synchronized void report() {
        reports++;
    }
}
