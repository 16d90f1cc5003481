package app.core;

/** String joining helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(String first, String second, String third) {
        return StringConcat.of(first, second, third);
    }

    /** Appends value and end, then returns the text. */
    public static String finish(StringBuilder builder, Object value, char end) {
        return GeneratedHelpers.concat(builder, value, end);
    }
}
