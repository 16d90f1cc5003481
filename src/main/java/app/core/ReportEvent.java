package app.core;

/** An event of a library's report log. */
public interface ReportEvent {
}
