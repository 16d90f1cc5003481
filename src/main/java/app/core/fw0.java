package app.core;

import java.util.Iterator;

/** An int progression from first to last by step (Kotlin's IntProgression under a short name). */
public class fw0 implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public fw0(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new ew0(first, last, step);
    }
}
