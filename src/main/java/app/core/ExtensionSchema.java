/*
 * Extension schema for lite messages. It reads and changes the extension set kept on a
 * LiteMessage.Extendable and finds extensions by field number through an ExtensionLookup. The
 * methods that take a plain Object cast it to Extendable without checking, so only hasExtensions
 * is safe to call on other messages.
 */
package app.core;

import java.util.Map;

public final class ExtensionSchema extends AbstractExtensionSchema<LiteMessage.ExtensionInfo> {
    @Override
    public final int parseEntry(Map.Entry<?, ?> entry) {
        LiteMessage.ExtensionInfo descriptor = (LiteMessage.ExtensionInfo) entry.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final ExtensionSet<LiteMessage.ExtensionInfo> getExtensions(Object obj) {
        return ((LiteMessage.Extendable) obj).extensions;
    }

    @Override
    public final void serializeEntry(Map.Entry entry) {
        LiteMessage.ExtensionInfo descriptor = (LiteMessage.ExtensionInfo) entry.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final ExtensionSet<LiteMessage.ExtensionInfo> getMutableExtensions(Object obj) {
        // Mutable access goes through mutableExtensions() rather than reading the field that
        // getExtensions returns.
        return ((LiteMessage.Extendable) obj).mutableExtensions();
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((LiteMessage.Extendable) obj).extensions.makeImmutable();
    }

    @Override
    public final boolean hasExtensions(MessageLite message) {
        // Any Extendable counts, even one with an empty set, because only the message type is
        // checked.
        return message instanceof LiteMessage.Extendable;
    }

    @Override
    public final LiteMessage.Extension findExtension(ExtensionLookup lookup, MessageLite message, int i) {
        // The key pairs the field number with the containing message. A number with no registered
        // extension gives null from the map.
        return lookup.byNumber.get(new ExtensionLookup.Key(i, message));
    }
}
