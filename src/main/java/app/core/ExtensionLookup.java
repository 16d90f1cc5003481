/*
 * Maps a field number under a containing message to its LiteMessage extension. Key reuses the
 * registry's ExtensionKey, so lookups rely on that class's equals and hashCode.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The known extensions of LiteMessage messages, by field number and containing message. */
public final class ExtensionLookup {
    /**
     * A HashMap, so a lookup succeeds only when the Key matches an existing entry under
     * ExtensionKey's equals and hashCode.
     */
    public final Map<Key, LiteMessage.Extension> byNumber = new HashMap<>();

    /** A field number under a containing message (compared by identity). */
    public static final class Key extends ExtensionRegistryLite.ExtensionKey {
        /**
         * Passes the field number and containing message straight to ExtensionKey.
         */
        public Key(int number, MessageLite containing) {
            super(number, containing);
        }
    }
}
