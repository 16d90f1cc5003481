/*
 * Maps each pair of field number and containing message instance to its extension info. A lookup
 * needs the very message object that was registered, not an equal copy. ExtensionKey supplies the
 * identity-based equality and hash that the map relies on.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The known extensions of GeneratedMessage messages, by field number and containing message. */
public final class ExtensionRegistryLite {
    public final Map<ExtensionKey, GeneratedMessage.ExtensionInfo> extensionsByNumber = new HashMap<>();

    /** A field number under a containing message (compared by identity). */
    public static class ExtensionKey {
        public final int number;
        public final MessageLite containing;

        public ExtensionKey(int number, MessageLite containing) {
            this.number = number;
            this.containing = containing;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ExtensionKey)) {
                return false;
            }
            ExtensionKey other = (ExtensionKey) obj;
            return this.number == other.number && this.containing == other.containing;
        }

        @Override
        public final int hashCode() {
            // Example: an identity hash of 7 and number 3 give 7 * 65535 + 3 = 458748. Larger
            // products wrap around in int arithmetic, which changes only the bucket, not equality.
            return System.identityHashCode(this.containing) * 65535 + this.number;
        }
    }
}
