/*
 * A Java-visible wrapper around the Kotlin Lazy made in the constructor; both methods forward to
 * it.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A value made on first use by its initializer, once (Kotlin's synchronized lazy). */
public final class LazyValue<T> implements Lazy<T> {
    private final Lazy<T> lazy;

    public LazyValue(Function0<? extends T> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        // If the initializer throws, the value stays uninitialized and the next getValue runs the
        // initializer again.
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
