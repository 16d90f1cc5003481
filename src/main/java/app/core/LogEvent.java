package app.core;

/** An event of a library's event log. */
public interface LogEvent {
}
