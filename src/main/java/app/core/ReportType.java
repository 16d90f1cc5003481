package app.core;

/** The kind of a report; the enums of report kinds implement it. */
public interface ReportType {
}
