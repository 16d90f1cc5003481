/*
 * Mutable record of the latest tap's time, which stays 0 until it is first assigned.
 */
package app.core;

/** When the last of a run of taps came (the About dialog's version line). */
public final class ClickState {
    public long lastTapAt;
}
