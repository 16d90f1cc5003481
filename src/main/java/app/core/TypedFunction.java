package app.core;

import kotlin.Function;

/**
 * A function that returns R: Kotlin's Function.
 */
public interface TypedFunction<R> extends Function<R> {
}
