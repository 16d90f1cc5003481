/*
 * Forwards each step to DataClassHash.combine unchanged, so both give equal hashes for equal
 * arguments.
 */
package app.core;

/** One step of a data class hash over an int field (DataClassHash.combine under another name). */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int value, int hash, int multiplier) {
        return DataClassHash.combine(value, hash, multiplier);
    }
}
