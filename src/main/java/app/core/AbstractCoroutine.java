package app.core;

import kotlin.coroutines.CoroutineContext;

/** A coroutine that is its own Job, a child of the Job in parentContext; active once started when active is false. */
public abstract class AbstractCoroutine<T> extends kotlinx.coroutines.AbstractCoroutine<T> {
    /**
     * Adapts kotlinx's AbstractCoroutine to a two-argument constructor for app coroutines.
     */
    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        // The true argument makes the base class attach this coroutine to the parent Job inside
        // the constructor.
        super(parentContext, true, active);
    }
}
