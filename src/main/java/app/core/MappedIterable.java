/*
 * Lazily maps a Kotlin Sequence: each iterator call returns a MappedIterator over a fresh source
 * iterator, which applies transform per element as next is called, so nothing is computed up
 * front.
 */
package app.core;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class MappedIterable<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final RenderCallback<T, R> transform;

    public MappedIterable(Sequence<? extends T> sequence, RenderCallback<? super T, ? extends R> transformer) {
        // The unchecked casts only narrow the wildcard types; the sequence itself is kept, not
        // copied.
        this.source = (Sequence<T>) sequence;
        this.transform = (RenderCallback<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        return new MappedIterator(this);
    }
}
