/*
 * Holds one Impl, set once, through which the content's URI, description, link, read permission
 * and platform object are reached.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

/** Rich content (an image, ...) that an input method commits: its content URI, type and link. */
public final class InputContent {
    public final Impl impl;

    public InputContent(Impl impl) {
        this.impl = impl;
    }

    public interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        /** Asks for read access to the content URI. */
        void requestPermission();

        /** The platform object behind this content. */
        Object unwrap();
    }
}
