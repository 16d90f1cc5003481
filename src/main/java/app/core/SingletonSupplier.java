/*
 * Singleton supplier that holds a LazyRef built from a Loader. get returns that reference's
 * instance field, cast to SuppliedValue.
 */
package app.core;

public final class SingletonSupplier implements Supplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final LazyRef.OfInstance value;

    public SingletonSupplier() {
        Loader loader = new Loader();
        this.value = new LazyRef.OfInstance<>(loader);
    }

    @Override
    public final Object get() {
        return (SuppliedValue) this.value.instance;
    }
}
