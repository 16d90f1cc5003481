/*
 * Scales and converts camera bitmaps; each method may return its input unchanged.
 */
package app.core;

import android.graphics.Bitmap;

/** Bitmap steps of the camera: scaling and normalising. */
public final class ImageHelper {
    /** The bitmap scaled so that its longer side is at most maxSide; a smaller one is kept. */
    public Bitmap scale(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSide 1000 gives factor 0.25 and a 1000x750 bitmap; Math.max
        // keeps a 5000x2 strip at least 1 pixel high.
        float factor = maxSide / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    /** The bitmap in ARGB_8888, the format the encoder takes. */
    public Bitmap normalize(Bitmap bitmap) {
        // The copy is immutable, as its second argument is false.
        return bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
