/*
 * One static join of stack frames into text.
 */
package app.core;

import kotlin.collections.ArraysKt;

/** Stack traces as text. */
public final class StackTraceFormatter {
    private StackTraceFormatter() {
    }

    /** The first limit frames, one a line, each through formatter; "..." stands for the rest. */
    public static String join(StackTraceElement[] frames, FrameFormatter formatter, int limit) {
        // A negative limit keeps every frame; four frames with limit 2 give two formatted lines
        // and a third reading "...".
        return ArraysKt.joinToString(frames, "\n", "", "", limit, "...", formatter);
    }
}
