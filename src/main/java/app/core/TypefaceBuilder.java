/*
 * Takes a context, the font files that were found and a style, and returns a Typeface.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

/** Makes a typeface from the font files a font provider answered. */
public interface TypefaceBuilder {
    Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);
}
