/*
 * Builds the mapped sequence once in the constructor but applies transform lazily. Each iterator
 * call starts over from the source's iterator and transforms elements only as next is called.
 */
package app.core;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Each element of a sequence passed through a function as it is iterated (Kotlin's Sequence.map). */
public final class MappedSequence<T, R> implements Sequence<R> {
    public final Sequence<R> mapped;

    public MappedSequence(Sequence<T> source, Function1<? super T, ? extends R> transform) {
        this.mapped = SequencesKt.map(source, transform);
    }

    @Override
    public Iterator<R> iterator() {
        return mapped.iterator();
    }
}
