/*
 * asSequence wraps an Iterator in a Sequence that hands out that same iterator on every request,
 * then wraps that Sequence in OnceSequence before returning it.
 */
package app.core;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public class Sequences extends SequenceSupport {
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        // "<this>" names the argument as an extension receiver in the null-check message.
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence<T> sequence = new Sequence<T>() {
            @Override
            public final Iterator<T> iterator() {
                // Every call returns the same iterator, so a second pass would find it already
                // used up.
                return (Iterator<T>) iterator;
            }
        };
        return new OnceSequence<>(sequence);
    }

    protected Sequences() {
        super(0);
    }
}
