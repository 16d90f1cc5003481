// Stand-in for androidx.emoji2's EmojiCompat (renamed d): only its metadata loader callback i,
// told the loaded metadata (b) or the failure (a).
package androidx.emoji2.text;

public class d {
    public interface i {
        void a(Throwable error);

        void b(h metadata);
    }
}
