/*
 * An abstract strategy for one kind of message. It looks extensions up by number in a registry,
 * reads a message's FieldSet or gets a writable one, freezes it, and checks and writes single map
 * entries.
 */
package app.core;

import java.util.Map;

/** Extension handling of one kind of message whose extensions are a FieldSet (see ExtensionSchemaLite). */
public abstract class FieldSetExtensionSchema<T> {
    public abstract Object findExtensionByNumber(ExtensionRegistryLite registry, MessageLite defaultInstance, int number);

    public abstract FieldSet<T> getExtensions(Object message);

    public abstract FieldSet<T> getMutableExtensions(Object message);

    public abstract boolean isExtensionContainer(MessageLite prototype);

    public abstract void makeImmutable(Object message);

    public abstract void verifyEntry(Map.Entry entry);

    public abstract void writeEntry(Map.Entry entry);
}
