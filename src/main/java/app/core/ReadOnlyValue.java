/*
 * Boxes one value fixed at construction; ReadOnlyEntry.getValue unwraps it by casting to this
 * type.
 */
package app.core;

/** A map value that is handed out read-only: map iterators show it through a ReadOnlyEntry. */
public final class ReadOnlyValue {
    public final Object value;

    public ReadOnlyValue(Object value) {
        this.value = value;
    }
}
