package app.core;

import android.content.Context;

/**
 * Supplies an Android Context and a stream of Unit2 results.
 */
public abstract class ContextProvider {
    public abstract ValueStream<ResultWrapper<Unit2>> observeResults();

    public abstract Context getContext();
}
