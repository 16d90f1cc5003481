package app.core;

/** A message type of a Settings field; only its type is used. */
public final class Action {
}
