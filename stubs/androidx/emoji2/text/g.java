// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (renamed g): a is its font provider
// helper (the provider found for the emoji font), b the loader of the emoji metadata from a
// downloadable font, which loads on its executor (f) through the app's RunnableTask kind 9. The
// font provider (Play services fonts) is not rebuilt here: asking it answers "font not found"
// (result code 1).
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

import app.core.FontInfo;
import app.core.RunnableTask;

public class g {
    /** Asks the font provider for fonts. */
    public static class a {
    }

    /** Loads the emoji metadata once and tells the callback h. */
    public static class b {
        public final Context a;
        public final a c;
        public final Object d = new Object();
        public Executor f;
        public d.i h;

        public b(Context context, a fontProvider, d.i callback) {
            this.a = context;
            this.c = fontProvider;
            this.h = callback;
        }

        /** Loads the font on the executor and tells callback. */
        public void a(d.i callback) {
            Executor executor;
            synchronized (d) {
                h = callback;
                executor = f;
            }
            executor.execute(new RunnableTask(9, this));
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
