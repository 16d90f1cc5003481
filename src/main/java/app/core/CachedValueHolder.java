/*
 * Single shared supplier; get returns the value stored in a LazyRef.Holder that was built around a
 * ValueFactory.
 */
package app.core;

public final class CachedValueHolder implements Supplier {
    public static final CachedValueHolder INSTANCE = new CachedValueHolder();
    public final LazyRef.Holder lazy;

    public CachedValueHolder() {
        ValueFactory factory = new ValueFactory();
        lazy = new LazyRef.Holder<>(factory);
    }

    @Override
    public final CachedValue get() {
        // Reads the holder's value field directly and casts it to CachedValue.
        return (CachedValue) this.lazy.value;
    }
}
