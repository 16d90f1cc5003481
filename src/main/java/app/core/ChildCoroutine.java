package app.core;

/** A Job that runs inside a parent's scope, linked to it by its parent handle. */
public interface ChildCoroutine extends Job {
    /** The link to the parent job; null once detached. */
    ChildHandle parentHandle();
}
