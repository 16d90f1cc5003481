package app.core;

/** GeneratedMessageLite under a short name, as SessionState calls it. */
public abstract class lv4<M extends lv4<M, B>, B extends lv4.b<M, B>> extends GeneratedMessageLite<M, B> {
    /** registerDefaultInstance. */
    public static void p(Class<?> messageClass, Object defaultInstance) {
        registerDefaultInstance(messageClass, defaultInstance);
    }

    /** A builder; s is the message it builds. */
    public static class b<M extends lv4<M, B>, B extends b<M, B>> extends GeneratedMessageLite.Builder<M, B> {
        public final M s;

        public b(M defaultInstance) {
            super(defaultInstance);
            this.s = this.instance;
        }
    }

    /** The parser of a message type. */
    public static class a<T> extends GeneratedMessageLite.a<T> implements ea5<T> {
    }
}
