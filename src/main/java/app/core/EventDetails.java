/*
 * A mutable holder with one public identifier string and no behaviour.
 */
package app.core;

/** An event's details; identifier names what the event is about. */
public final class EventDetails {
    public String identifier;
}
