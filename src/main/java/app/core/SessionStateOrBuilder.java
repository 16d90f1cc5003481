package app.core;

/** SessionState or its builder. */
public interface SessionStateOrBuilder {
}
