package app.core;

/** The record a report carries: the same fields as a logged event's. */
public final class ReportRecord extends LogRecord {
}
