package app.core;

import java.util.Iterator;

public final class MappedIterable<T, R> implements ItemSequence<R> {
    public final ItemSequence<T> source;
    public final RenderCallback<T, R> transform;

    /**
     * The unchecked casts hold because source is only read and transform is only applied, never
     * handed a value of another type.
     */
    public MappedIterable(ItemSequence<? extends T> sequence, RenderCallback<? super T, ? extends R> transformer) {
        this.source = (ItemSequence<T>) sequence;
        this.transform = (RenderCallback<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        // Each call starts a new pass over source, so the sequence can be iterated more than once.
        return new MappedIterator(this);
    }
}
