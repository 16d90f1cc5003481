package app.core;

/** Holders of a supplier's value. */
public final class LazyRef {
    private LazyRef() {
    }

    /** Holds one value for the life of its supplier. */
    public static final class Holder<T> {
        public final T value;

        public Holder(T value) {
            this.value = value;
        }
    }
}
