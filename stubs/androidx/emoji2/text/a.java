// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig (renamed a in the files): finds the
// system's downloadable emoji font provider (a content provider answering
// "androidx.content.action.LOAD_EMOJI_FONT") and makes a config whose loader (a) uses it.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class a {
    public final g.b a;

    a(g.b loader) {
        this.a = loader;
    }

    /** The config for the system's emoji font provider, or null when the device has none. */
    public static a a(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            if (info.providerInfo != null) {
                return new a(new g.b(context, new g.a(), null));
            }
        }
        return null;
    }
}
