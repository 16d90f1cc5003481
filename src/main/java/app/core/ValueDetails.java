package app.core;

/** Details of a value in ValueHolder2. */
public interface ValueDetails {
}
