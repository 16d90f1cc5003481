package app.core;

import android.graphics.Bitmap;

/** The image a barcode scan reads. */
public final class fv0 {
    public final Bitmap bitmap;

    public fv0(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
