/*
 * Defers handing a bitmap to a RenderCallback until the runnable is executed.
 */
package app.core;

import android.graphics.Bitmap;

/** Kind 17 hands a loaded image (null when none) to its callback. */
public final class CallbackRunnable implements Runnable {
    public final RenderCallback callback;
    public final int kind;
    public final Bitmap bitmap;

    public CallbackRunnable(RenderCallback callback, int kind, Bitmap bitmap) {
        this.callback = callback;
        this.kind = kind;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The bitmap goes to the callback whatever kind holds, null included.
        callback.invoke(bitmap);
    }
}
