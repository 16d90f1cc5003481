/*
 * Static helpers that hand string joining to StringConcat or GeneratedHelpers and descriptor
 * registration to FieldDescriptors.
 */
package app.core;

/** String joining helpers. */
public final class Registry {
    private Registry() {
    }

    /** Appends the parts to builder and returns its text. */
    public static String finish(StringBuilder builder, Object... parts) {
        return GeneratedHelpers.concat(builder, parts);
    }

    public static String concat(Object... parts) {
        return StringConcat.of(parts);
    }

    public static void appendFields(StringBuilder builder, Object... parts) {
        // Unlike concat, returns nothing; the joined text goes into builder.
        builder.append(StringConcat.of(parts));
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    /** Registers the descriptor chain. */
    public static void add(Object chain) {
        FieldDescriptors.register(chain);
    }

    /** Registers the descriptor chain. */
    public static void register(Object chain) {
        // Interchangeable with add: both pass the chain unchanged to FieldDescriptors.register.
        FieldDescriptors.register(chain);
    }
}
