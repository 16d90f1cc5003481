// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig (emoji2 is an AAR): finds the system's
// downloadable emoji font provider (a content provider answering
// "androidx.content.action.LOAD_EMOJI_FONT") and makes a config whose metadata loader uses it.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class DefaultEmojiCompatConfig {
    private DefaultEmojiCompatConfig() {
    }

    /** The config for the system's emoji font provider, or null when the device has none. */
    public static FontRequestEmojiCompatConfig create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            // Any provider passes; emoji2 takes only a system app's and builds a FontRequest
            // naming it.
            if (info.providerInfo != null) {
                return new FontRequestEmojiCompatConfig(context);
            }
        }
        return null;
    }
}
