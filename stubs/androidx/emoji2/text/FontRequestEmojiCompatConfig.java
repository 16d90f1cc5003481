// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig: FontProviderHelper asks the font
// provider found for the emoji font, FontRequestMetadataLoader loads the emoji metadata from a
// downloadable font on its executor through the app's RunnableTask kind 9. The font provider
// (Play services fonts) is not rebuilt here: asking it answers "font not found" (result code 1).
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.Executor;

import app.core.FontInfo;
import app.core.RunnableTask;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public FontRequestEmojiCompatConfig(Context context) {
        super(new FontRequestMetadataLoader(context, new FontProviderHelper(), null));
    }

    /** Asks the font provider for fonts. */
    public static class FontProviderHelper {
    }

    /** Loads the emoji metadata once and tells the callback. */
    public static class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Context context;
        public final FontProviderHelper fontProviderHelper;
        public final Object lock = new Object();
        public Executor executor;
        public EmojiCompat.MetadataRepoLoaderCallback callback;

        public FontRequestMetadataLoader(Context context, FontProviderHelper fontProviderHelper,
                EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.context = context;
            this.fontProviderHelper = fontProviderHelper;
            this.callback = callback;
        }

        /** Loads the font on the executor and tells loaderCallback. */
        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            Executor runOn;
            synchronized (lock) {
                callback = loaderCallback;
                runOn = executor;
            }
            // emoji2 makes a background executor when none is set; here a null one throws.
            runOn.execute(new RunnableTask(9, this));
        }

        /** The font the provider answered. */
        public FontInfo retrieveFontInfo() {
            // Asks no provider and always answers font-not-found; emoji2 fetches through
            // fontProviderHelper and throws on failure or no fonts.
            return new FontInfo(null, 1);
        }

        /** Ends the load: the callback is let go. */
        public void cleanUp() {
            synchronized (lock) {
                callback = null;
            }
        }
    }
}
