/*
 * Base of protobuf-lite messages, where each message class puts all its per-type behaviour behind
 * k(method). createBuilder asks k for a builder, and a Builder asks the default instance for a
 * mutable copy to fill. Default instances sit in a shared concurrent map keyed by class as their
 * classes register them.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protobuf-lite messages. A message answers k(method) with the numbers
 * below; the generated switch maps method - 1 through its own table (identity here).
 */
public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
        implements MessageLite {
    /**
     * The method codes passed to k; each asks for one object, such as a new mutable instance, a
     * builder, the default instance or the parser.
     */
    public static final int NEW_MUTABLE_INSTANCE = 1;
    public static final int NEW_BUILDER = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int GET_DEFAULT_INSTANCE = 4;
    public static final int GET_PARSER = 5;
    public static final int GET_MEMOIZED_IS_INITIALIZED = 6;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 7;
    /** The method table of the generated switches: method n goes to case n. */
    static final int[] METHODS = {1, 2, 3, 4, 5, 6, 7};

    /** Default instances by message class, as the messages register them when they load. */
    public static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /**
     * Each message answers every code above; createBuilder and Builder rely on codes 2 and 1
     * returning the matching types.
     */
    public abstract Object k(int method);

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        // Unchecked cast: k(NEW_BUILDER) must return this message's builder type.
        return (B) k(NEW_BUILDER);
    }

    public static void registerDefaultInstance(Class<?> messageClass, Object defaultInstance) {
        // A later registration for the same class replaces the earlier one.
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    /** A modifiable copy of list with room to grow. */
    public static <E> ProtobufList<E> mutableCopy(ProtobufList<E> list) {
        int size = list.size();
        // Doubles the capacity, or uses 10 for an empty list. Example: size 4 gives capacity 8,
        // size 0 gives 10.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /** Builds a message: instance starts as a new mutable copy of the default instance. */
    public static class Builder<M extends GeneratedMessageLite<M, B>, B extends Builder<M, B>> {
        public final M defaultInstance;
        public final M instance;

        @SuppressWarnings("unchecked")
        public Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            // instance starts as a new mutable copy of the default, so building never changes the
            // default instance.
            this.instance = (M) defaultInstance.k(NEW_MUTABLE_INSTANCE);
        }
    }

    /** The parser of a message type. */
    public static class a<T> implements Parser<T> {
    }
}
