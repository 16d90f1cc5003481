// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (renamed g): a is its font provider
// helper, b the loader of the emoji metadata from a downloadable font. The font provider (Play
// services fonts) is not rebuilt here: asking it answers "font not found" (result code 1).
package androidx.emoji2.text;

import android.content.Context;

import app.core.FontInfo;

public class g {
    /** Asks the font provider for fonts. */
    public static class a {
    }

    /** Loads the emoji metadata once and tells the callback h. */
    public static class b {
        public final Context a;
        public final a c;
        public final Object d = new Object();
        public d.i h;

        public b(Context context, a fontProvider, d.i callback) {
            this.a = context;
            this.c = fontProvider;
            this.h = callback;
        }

        /** The font the provider answered. */
        public FontInfo c() {
            return new FontInfo(null, 1);
        }

        /** Ends the load: the callback is let go. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
