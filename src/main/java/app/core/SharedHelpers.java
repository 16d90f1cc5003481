package app.core;

/** Hash and logging helpers. */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** One step of a data class hash: (hash + value's hash) * multiplier. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static void logJoined(String prefix, String message, String tag) {
        LogUtils.logJoined(prefix, message, tag);
    }
}
