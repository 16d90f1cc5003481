package app.core;

/** What a Job calls when it completes. */
public interface CompletionListener {
}
