package app.core;

import android.content.Context;

import kotlin.Unit;

/**
 * Supplies an Android Context and a stream of Unit results.
 */
public abstract class ContextProvider {
    public abstract ValueStream<ResultWrapper<Unit>> observeResults();

    public abstract Context getContext();
}
