/*
 * An immutable value: the touch coordinates and the progress are stored as given, and progress is
 * not checked against its range.
 */
package app.core;

/** A back gesture: where it started and how far it has gone (0 to 1). */
public final class BackEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;

    public BackEvent(float touchX, float touchY, float progress) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
    }
}
