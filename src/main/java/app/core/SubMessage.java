package app.core;

/** A message that ProtoMessage holds as a field; only its type is used. */
public final class SubMessage {
}
