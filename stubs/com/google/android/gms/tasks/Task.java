// Stand-in for Play services' Task: a result or failure that arrives once, told to listeners.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    /**
     * Unlike Play services' Task, this has no cancellation and no success or failure listeners.
     */
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** The listener runs once the task completes; at once if it already has. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** The same as addOnCompleteListener, under its renamed name. */
    public Task<TResult> addListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
