/*
 * newBuilder appends each part's string form in order, and of turns that builder into a String;
 * join is a plain concatenation.
 */
package app.core;

/** Joins parts into a String or StringBuilder, as string templates do. */
public final class StringConcat {
    private StringConcat() {
    }

    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes "null" for a null part, so null parts never throw here.
            builder.append(part);
        }
        return builder;
    }

    public static String of(Object... parts) {
        return newBuilder(parts).toString();
    }

    /** prefix, first, separator, second: "Ran off end of other: 0, 5, 3". */
    public static String join(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }
}
