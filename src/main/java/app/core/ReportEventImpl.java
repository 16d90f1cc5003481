/*
 * Each instance creates its own envelope; record stays null until assigned.
 */
package app.core;

/** A report: its envelope and, once reported, its record. */
public final class ReportEventImpl implements ReportEvent {
    public final EventEnvelope envelope = new EventEnvelope();
    public ReportRecord record;
}
