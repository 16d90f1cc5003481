// Stand-in for androidx.emoji2's EmojiCompat (emoji2 is an AAR; its names are renamed in the
// files): only its metadata loader callback (i), told the metadata or the failure.
package androidx.emoji2.text;

public final class d {
    private d() {
    }

    public interface i {
        void b(h metadata);

        void a(Throwable error);
    }
}
