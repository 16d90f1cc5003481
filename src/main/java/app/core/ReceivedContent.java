/*
 * Immutable content data built through a Builder. PlatformBuilder fixes clip and source at
 * construction, and the setters add the link and extras, each returning the builder for chaining.
 */
package app.core;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Content handed to a view: its clip, where it came from (source), its link and extras. */
public final class ReceivedContent {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    public ReceivedContent(ClipData clip, int source, Uri linkUri, Bundle extras) {
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }

    /**
     * A LegacyBuilder never sets clip or source, so its build gives a null clip and source 0
     * unless those public fields are assigned.
     */
    public static class Builder {
        public ClipData clip;
        public int source;
        public Uri linkUri;
        public Bundle extras;

        public Builder setLinkUri(Uri uri) {
            linkUri = uri;
            return this;
        }

        public Builder setExtras(Bundle bundle) {
            extras = bundle;
            return this;
        }

        /**
         * Copies the builder's current fields, so later setter calls do not change an object
         * already built; the Bundle itself is shared, not copied.
         */
        public ReceivedContent build() {
            return new ReceivedContent(clip, source, linkUri, extras);
        }
    }

    /** The builder used from Android 12 on. */
    public static final class PlatformBuilder extends Builder {
        public PlatformBuilder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }
    }

    /** The builder used before Android 12. */
    public static final class LegacyBuilder extends Builder {
    }
}
