/*
 * An immutable wrapper around a single int format code.
 */
package app.core;

/** A camera frame handed to a detector; format -1 marks a Bitmap frame. */
public final class FrameInput {
    public final int format;

    public FrameInput(int format) {
        this.format = format;
    }
}
