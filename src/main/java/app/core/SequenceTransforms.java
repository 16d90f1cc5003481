/*
 * mapEach wraps a sequence and a transform in a MappedSequence; this method does not touch any of
 * the source's elements.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Kotlin's sequence operators. */
public final class SequenceTransforms {
    private SequenceTransforms() {
    }

    public static <T, R> MappedSequence<T, R> mapEach(Sequence<T> source, Function1<? super T, ? extends R> transform) {
        return new MappedSequence<>(source, transform);
    }
}
