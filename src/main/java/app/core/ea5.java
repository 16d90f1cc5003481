package app.core;

/** A message parser (Parser) under a short name. */
public interface ea5<T> extends Parser<T> {
}
