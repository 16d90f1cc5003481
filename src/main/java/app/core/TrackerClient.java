/*
 * Holds one Sink, fixed at construction; each screen view becomes one record call with four
 * strings, in the order category, screen, display name, class.
 */
package app.core;

/** Sends screen views to an analytics back-end through its sink (ActionRunner kind 2 runs it). */
public final class TrackerClient {
    public final Sink sink;

    public TrackerClient(Sink sink) {
        this.sink = sink;
    }

    /** Records one screen view: its category, screen name, display name and screen class. */
    public interface Sink {
        void record(String category, String screen, String displayName, String pathClass);
    }
}
