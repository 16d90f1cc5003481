// Stand-in for androidx.emoji2's EmojiCompatInitializer (emoji2 is an AAR; names renamed in the
// files): only its background loader b, which holds the context to load the font for (a).
package androidx.emoji2.text;

import android.content.Context;

public final class EmojiCompatInitializer {
    private EmojiCompatInitializer() {
    }

    public static final class b {
        public final Context a;

        public b(Context context) {
            this.a = context.getApplicationContext();
        }
    }
}
