/*
 * Narrows FieldSet's copy to this type; the cast holds because Object.clone keeps the runtime
 * class.
 */
package app.core;

/** The extension field values of a LiteMessage.Extendable (a FieldSet). */
public final class ExtensionSet<T> extends FieldSet<T> {
    @Override
    public ExtensionSet<T> clone() {
        return (ExtensionSet<T>) super.clone();
    }
}
