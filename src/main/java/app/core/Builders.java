package app.core;

/** Hash helper. */
public final class Builders {
    private Builders() {
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return SharedHelpers.hashBoolean(hash, multiplier, value);
    }
}
