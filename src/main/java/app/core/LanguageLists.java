/*
 * Builds ArrayImmutableList views over an array supplied by the caller.
 */
package app.core;

/** Language tag lists. */
public final class LanguageLists {
    private LanguageLists() {
    }

    /** The first count items of array as an immutable list (the array is not copied). */
    public static ArrayImmutableList fromArray(int count, Object[] array) {
        // A count of 0 returns the shared EMPTY instance whatever the array holds, so no new list
        // is made.
        return count == 0 ? ArrayImmutableList.EMPTY : new ArrayImmutableList(count, array);
    }
}
