/*
 * retain only passes the chain to FieldDescriptors.register and keeps no reference to it.
 */
package app.core;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class Values {
    private Values() {
    }

    /** Registers the descriptor chain. */
    public static void retain(Object chain) {
        FieldDescriptors.register(chain);
    }
}
