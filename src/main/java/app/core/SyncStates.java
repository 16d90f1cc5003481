/*
 * Both methods shift a 0-based value up by one, so 0 gives 1, and Integer.MAX_VALUE wraps to
 * Integer.MIN_VALUE.
 */
package app.core;

/** Maps a sync state or priority to its 1-based code. */
public final class SyncStates {
    private SyncStates() {
    }

    /** The 1-based code of a state value (the value plus one). */
    public static int toCode(int state) {
        return state + 1;
    }

    /** The 1-based code of a priority value (the value plus one). */
    public static int toPriorityCode(int priority) {
        return priority + 1;
    }
}
