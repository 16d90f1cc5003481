/*
 * A single entry point, build, passes the chain to FieldDescriptors.register and keeps nothing.
 */
package app.core;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class DescriptorFactory {
    private DescriptorFactory() {
    }

    /** Registers the descriptor chain. */
    public static void build(Object chain) {
        FieldDescriptors.register(chain);
    }
}
