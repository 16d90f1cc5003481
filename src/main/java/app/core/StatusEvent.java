package app.core;

/** A status change that a StatusController is told of. */
public final class StatusEvent {
}
