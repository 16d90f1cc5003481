package app.core;

/** String joining helpers. */
public final class GeneratedHelpers {
    private GeneratedHelpers() {
    }

    /** Appends the parts to builder and returns its text. */
    public static String concat(StringBuilder builder, Object... parts) {
        return builder.append(StringConcat.of(parts)).toString();
    }
}
