// Stand-in for androidx.emoji2's EmojiCompatInitializer (emoji2 is an AAR): only its background
// loader, which holds the context to load the default config's font for.
package androidx.emoji2.text;

import android.content.Context;

public final class EmojiCompatInitializer {
    private EmojiCompatInitializer() {
    }

    /**
     * Unlike emoji2's, this loader implements no load.
     */
    public static final class BackgroundDefaultLoader {
        public final Context context;

        public BackgroundDefaultLoader(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
