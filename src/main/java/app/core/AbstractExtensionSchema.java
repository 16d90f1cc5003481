/*
 * Declares the extension operations for one kind of message: reading and writing extension
 * entries, getting a message's read-only or mutable extension set, freezing a message, and finding
 * an extension by field number.
 */
package app.core;

import java.util.Map;

/** Extension handling of one kind of message (see ExtensionSchema). */
public abstract class AbstractExtensionSchema<T> {
    public abstract int parseEntry(Map.Entry<?, ?> entry);

    public abstract ExtensionSet<T> getExtensions(Object message);

    public abstract void serializeEntry(Map.Entry entry);

    public abstract ExtensionSet<T> getMutableExtensions(Object message);

    public abstract void makeImmutable(Object message);

    public abstract boolean hasExtensions(MessageLite message);

    public abstract LiteMessage.Extension findExtension(ExtensionLookup lookup, MessageLite message, int number);
}
