// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (renamed g in the files): only its
// metadata loader b, which loads the emoji font from the found provider on its executor (f). Font
// providers are not rebuilt: a load here fails.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class g {
    private g() {
    }

    public static final class b {
        public final Object d = new Object();
        public Executor f;
        public final String providerAuthority;

        public b(String providerAuthority) {
            this.providerAuthority = providerAuthority;
        }

        /** Loads the font on the executor and tells callback. */
        public void a(e callback) {
            Executor executor;
            synchronized (d) {
                executor = f;
            }
            executor.execute(() -> callback.a(new RuntimeException("the emoji font from " + providerAuthority + " could not be loaded")));
        }
    }
}
