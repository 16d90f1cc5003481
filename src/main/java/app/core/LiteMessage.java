/*
 * Adapts the generated base class: its k hook is final here and forwards to dynamicMethod, the one
 * method subclasses must implement. The nested types add a parser, a builder whose constructor
 * casts a raw message to M, and Extendable, whose extension set is copied on write.
 */
package app.core;

/**
 * GeneratedMessageLite under another name, as ProtoMessage calls it: dynamicMethod is k. Also holds
 * the extension types of these messages.
 */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessage.BaseBuilder<M, B>>
        extends GeneratedMessageLite<M, B> {
    public abstract Object dynamicMethod(int method);

    @Override
    public final Object k(int method) {
        return dynamicMethod(method);
    }

    /** The parser of a message type. */
    public static class DefaultParser<T> extends GeneratedMessageLite.a<T> implements MessageParser<T> {
    }

    /** A builder of message. */
    public static class BaseBuilder<M extends LiteMessage<M, B>, B extends BaseBuilder<M, B>>
            extends GeneratedMessageLite.Builder<M, B> {
        @SuppressWarnings("unchecked")
        public BaseBuilder(LiteMessage message) {
            // The cast is unchecked, so the message's real type is not verified at this point.
            super((M) message);
        }
    }

    /** A message that carries extensions; a frozen set is copied before it changes. */
    public abstract static class Extendable<M extends Extendable<M, B>, B extends BaseBuilder<M, B>>
            extends LiteMessage<M, B> {
        public ExtensionSet<ExtensionInfo> extensions = new ExtensionSet<>();

        /**
         * Returns the current set when it is not immutable. Otherwise the field is replaced with a
         * clone and that clone is returned, so only the first call after freezing makes a copy.
         * Code that held the old set still sees the frozen one.
         */
        public final ExtensionSet<ExtensionInfo> mutableExtensions() {
            if (this.extensions.immutable) {
                this.extensions = this.extensions.clone();
            }
            return this.extensions;
        }
    }

    /** Describes an extension field. */
    public static final class ExtensionInfo {
    }

    /** An extension field of a containing message. */
    public static final class Extension {
    }
}
