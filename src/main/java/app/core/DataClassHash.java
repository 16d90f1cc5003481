/*
 * Gathers stateless static helpers. Hash steps fold one field at a time into a running int. The
 * builder and concat calls hand text parts to StringConcat or Texts, and newObject hands its pair
 * to JsonUtils. The log calls go to LogUtils and the descriptor calls to FieldDescriptors. Nothing
 * is stored here, so the calls can come in any order.
 */
package app.core;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of data classes (hash steps, toString builders) and of logging. */
public final class DataClassHash {
    private DataClassHash() {
    }

    /** One step of a data class hash: (hash + text's hash) * multiplier. */
    public static int hashWith(int hash, int multiplier, String text) {
        // Int arithmetic wraps on overflow, which a hash tolerates, and a null text throws
        // NullPointerException. Example: hash 0, multiplier 31 and text "ab" (whose hash is 3105)
        // give 96255.
        return (hash + text.hashCode()) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String text) {
        return hashWith(hash, multiplier, text);
    }

    /** One step of a data class hash over an int field: (hash + value's hash) * multiplier. */
    public static int combine(int value, int hash, int multiplier) {
        // Integer.hashCode(value) is the value itself, so this is (hash + value) * multiplier:
        // value 5, hash 2 and multiplier 31 give 217. The value comes first here, unlike in
        // hashWith.
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static StringBuilder concat(Object... parts) {
        return StringConcat.newBuilder(parts);
    }

    public static StringBuilder builder(Object... parts) {
        return StringConcat.newBuilder(parts);
    }

    /** prefix followed by value. */
    public static String concat(int value, String prefix) {
        // A call with an int and a String picks this overload over the Object varargs one, because
        // fixed-arity methods are tried before varargs.
        return Texts.concat(value, prefix);
    }

    /** One slot per value of an enum with count values. */
    public static int[] enumValues(int count) {
        // Every slot starts at zero, and a negative count throws NegativeArraySizeException.
        return new int[count];
    }

    public static JSONObject newObject(String key, Object value) throws JSONException {
        return JsonUtils.of(key, value);
    }

    public static void logJoined(String prefix, String message, String tag) {
        LogUtils.logJoined(prefix, message, tag);
    }

    public static void warn(String prefix, String message, String tag) {
        LogUtils.logJoined(prefix, message, tag);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    public static HashMap annotate(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap describe(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap pairOf(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object tagged(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object withIndex(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap wrap(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
