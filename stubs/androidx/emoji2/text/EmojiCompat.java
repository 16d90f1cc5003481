// Stand-in for androidx.emoji2's EmojiCompat: only its config (which holds the metadata loader),
// the loader type and the loader's callback, told the loaded metadata or the failure.
package androidx.emoji2.text;

public class EmojiCompat {
    /** Loads the emoji metadata and tells loaderCallback. */
    public interface MetadataRepoLoader {
        void load(MetadataRepoLoaderCallback loaderCallback);
    }

    /** Told the outcome of a metadata load. */
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(MetadataRepo metadataRepo);

        public abstract void onFailed(Throwable throwable);
    }

    /** What EmojiCompat is set up with: here only its metadata loader. */
    public abstract static class Config {
        private final MetadataRepoLoader metadataLoader;

        protected Config(MetadataRepoLoader metadataLoader) {
            // A null loader is kept; emoji2's Config throws NullPointerException for one.
            this.metadataLoader = metadataLoader;
        }

        public final MetadataRepoLoader getMetadataRepoLoader() {
            return metadataLoader;
        }
    }
}
