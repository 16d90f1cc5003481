package app.core;

/** The kind of a logged event; the enums of event kinds implement it. */
public interface EventType {
}
