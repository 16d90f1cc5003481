package app.core;

/** A Job that a parent Job can attach as its child. */
public interface ChildJob extends Job {
}
