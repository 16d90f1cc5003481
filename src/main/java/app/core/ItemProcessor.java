package app.core;

import app.core.ha2;
import app.core.zt;

public interface ItemProcessor<T> {
    /**
     * The result is an untyped Object; callers decide what it holds.
     */
    Object process(T item, zt<? super ha2> continuation);
}
