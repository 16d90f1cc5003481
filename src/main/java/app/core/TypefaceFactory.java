/*
 * Builds the typeface from fonts[0] alone and does not use style. An empty array, a null
 * descriptor, or any exception while opening or building gives null, and the descriptor is closed
 * when the block ends.
 */
package app.core;

import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

/** The typeface builder: the first font's file, opened through the content resolver. */
public final class TypefaceFactory {
    public static final TypefaceBuilder impl = (context, fonts, style) -> {
        if (fonts.length == 0) {
            return null;
        }
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return file == null ? null : new Typeface.Builder(file.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    };

    private TypefaceFactory() {
    }
}
