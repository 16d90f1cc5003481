package app.core;

/** A message that an encoder registrar takes; only its type is used. */
public final class EntryMessage {
}
