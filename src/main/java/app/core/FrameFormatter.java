/*
 * Turns a stack frame into one indented text line, as a Kotlin Function1.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/** Formats one stack frame as "at frame", indented by indent spaces. */
public final class FrameFormatter implements Function1<StackTraceElement, CharSequence> {
    public final int indent;

    public FrameFormatter(int indent) {
        this.indent = indent;
    }

    @Override
    public CharSequence invoke(StackTraceElement frame) {
        // Example: indent 2 gives "  at " followed by the frame's toString. A negative indent
        // makes repeat throw.
        return " ".repeat(indent) + "at " + frame;
    }
}
