package app.core;

/** A message or its builder, under a short name. */
public interface e75 {
}
