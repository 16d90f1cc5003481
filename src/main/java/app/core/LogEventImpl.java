/*
 * Pairs a fresh envelope with a record that stays null until the event is logged.
 */
package app.core;

/** A logged event: its envelope and, once logged, its record. */
public final class LogEventImpl implements LogEvent {
    public final EventEnvelope envelope = new EventEnvelope();
    public LogRecord record;
}
