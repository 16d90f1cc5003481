/*
 * Passes a descriptor chain straight on to FieldDescriptors.register. The class keeps no state,
 * and its private constructor stops it from being instantiated.
 */
package app.core;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class EncoderRegistry {
    private EncoderRegistry() {
    }

    /** Registers the descriptor chain. */
    public static void register(Object chain) {
        FieldDescriptors.register(chain);
    }
}
