package app.core;

import java.util.Objects;

/**
 * Reads every second slot of elements, starting at offset: the keys (offset 0) or values (offset 1)
 * of a map stored flat.
 */
public final class AlternatingList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public AlternatingList(Object[] elements, int offset, int length) {
        super(2);
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        // Index i maps to offset + 2i. For example, offset 3 with i 0 reads elements[3]. A null
        // slot throws.
        Object obj = this.elements[this.offset + i + i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
