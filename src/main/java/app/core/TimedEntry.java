/*
 * Abstract entry that exposes a text label and a boxed Long timestamp.
 */
package app.core;

public abstract class TimedEntry {
    public abstract String getLabel();

    public abstract Long getTimestamp();
}
