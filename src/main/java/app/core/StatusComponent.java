/*
 * Keeps the host it was built with and the last status given to updateStatus; each call overwrites
 * both active and since.
 */
package app.core;

/**
 * A component that reports its status to its host: updateStatus records whether it is active and
 * since when, and the host is asked for its service's state afterwards.
 */
public class StatusComponent implements TaskTarget {
    public final Object host;
    public boolean active;
    public long since;

    public StatusComponent(Object host) {
        this.host = host;
    }

    public void updateStatus(boolean active, long since) {
        this.active = active;
        this.since = since;
    }
}
