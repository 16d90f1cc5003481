/*
 * Describes the result of a media pick as parcelable data: one source with a URI and an integer
 * type code, plus a list of picked items that each expose a URI.
 */
package app.core;

import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

public abstract class MediaPickResult implements Parcelable {
    public abstract static class MediaSource implements Parcelable {
        public abstract Uri getUri();

        public abstract int getTypeCode();
    }

    public abstract static class MediaItem implements Parcelable {
        public abstract Uri getUri();
    }

    public abstract List<MediaItem> getItems();

    public abstract MediaSource getSource();
}
