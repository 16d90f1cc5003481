/*
 * Holds the bitmap that a barcode scan decodes, exactly as given.
 */
package app.core;

import android.graphics.Bitmap;

/** The image a barcode scan reads. */
public final class ScanImage {
    public final Bitmap bitmap;

    public ScanImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
