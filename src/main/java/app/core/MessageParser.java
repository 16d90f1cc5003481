package app.core;

/** A message parser (Parser) under another name. */
public interface MessageParser<T> extends Parser<T> {
}
