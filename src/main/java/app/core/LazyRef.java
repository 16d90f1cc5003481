/*
 * A holder of two wrappers, OfInstance and Holder, that each keep one value set in the constructor
 * and read through a final field.
 */
package app.core;

/** References to values. */
public final class LazyRef {
    private LazyRef() {
    }

    /** A reference to an instance made beforehand. */
    public static final class OfInstance<T> {
        public final T instance;

        public OfInstance(T instance) {
            this.instance = instance;
        }
    }

    /** Holds one value for the life of its supplier. */
    public static final class Holder<T> {
        public final T value;

        public Holder(T value) {
            this.value = value;
        }
    }
}
