package app.core;

import java.util.Iterator;

/** An iterator of ints (Kotlin's IntIterator under a short name). */
public abstract class cw0 implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
