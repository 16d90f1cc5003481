/*
 * A single-method callback that handles one item as a Kotlin suspend-style call taking a
 * Continuation.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ItemProcessor<T> {
    Object process(T item, Continuation<? super Unit> continuation);
}
