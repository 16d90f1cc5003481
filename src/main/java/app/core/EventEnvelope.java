/*
 * A mutable pair of untyped fields, type and details, that callers set directly.
 */
package app.core;

/** What an event carries before it is logged: its kind and its details. */
public final class EventEnvelope {
    public Object type;
    public Object details;
}
