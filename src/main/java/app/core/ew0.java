package app.core;

import java.util.NoSuchElementException;

/** The iterator of an int progression; t tells whether a value is left. */
public final class ew0 extends cw0 {
    public final int step;
    public final int last;
    public boolean t;
    public int next;

    public ew0(int first, int last, int step) {
        this.step = step;
        this.last = last;
        this.t = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return t;
    }

    @Override
    public int nextInt() {
        if (!t) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            t = false;
        } else {
            next += step;
        }
        return value;
    }
}
