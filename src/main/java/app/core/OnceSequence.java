/*
 * Wraps a sequence in Kotlin's constrainOnce guard, and iterator() always delegates to that
 * wrapper.
 */
package app.core;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** A sequence that can be iterated only once (Kotlin's constrainOnce). */
public final class OnceSequence<T> implements Sequence<T> {
    public final Sequence<T> once;

    public OnceSequence(Sequence<T> sequence) {
        // A second iterator() call on the wrapper throws IllegalStateException.
        this.once = SequencesKt.constrainOnce(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        return once.iterator();
    }
}
