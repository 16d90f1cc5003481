/*
 * Wraps a Class so it can key maps. equals and hashCode come from the wrapped class alone, so two
 * keys built separately for the same interface match. toString shows the fully qualified name, and
 * of is a plain factory.
 */
package app.core;

/** The key of a component in the component registry: the interface it is registered under. */
public final class ComponentKey<T> {
    public final Class<T> type;

    public ComponentKey(Class<T> type) {
        this.type = type;
    }

    public static <T> ComponentKey<T> of(Class<T> type) {
        return new ComponentKey<>(type);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ComponentKey && this.type.equals(((ComponentKey) other).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return this.type.getName();
    }
}
