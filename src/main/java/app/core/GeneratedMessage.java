/*
 * Groups the extension types used with GeneratedMessageLite. ExtendableMessage adds a per-message
 * set of extension values, keyed by ExtensionDescriptor, to an ordinary message.
 */
package app.core;

/** The extension types of GeneratedMessageLite messages. */
public final class GeneratedMessage {
    private GeneratedMessage() {
    }

    /** Describes an extension field. */
    public static final class ExtensionDescriptor {
    }

    /** An extension field of a containing message. */
    public static final class ExtensionInfo {
    }

    /** A message that carries extensions. */
    public abstract static class ExtendableMessage<M extends ExtendableMessage<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
            extends GeneratedMessageLite<M, B> {
        /**
         * Each message object gets its own FieldSet instance, so extension values are never shared
         * between messages.
         */
        public FieldSet<ExtensionDescriptor> extensions = new FieldSet<>();
    }
}
