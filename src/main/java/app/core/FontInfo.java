/*
 * An immutable pair of a font file's uri and the provider's result code.
 */
package app.core;

import android.net.Uri;

/** A font a font provider answered: its file's uri, and the provider's result code (0: found). */
public final class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
