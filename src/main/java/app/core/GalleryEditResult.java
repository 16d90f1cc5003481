/*
 * Holds one gallery edit's outcome in public final fields. A success sets path and base64, sets
 * metadata only when it was asked for, and leaves error null.
 */
package app.core;

/** The outcome of a gallery edit: the edited file, its base64 content and metadata, or an error. */
public final class GalleryEditResult {
    public final String path;
    public final String base64;
    public final MediaMetadata metadata;
    public final ImageEditorError error;

    public GalleryEditResult(String path, String base64, MediaMetadata metadata, ImageEditorError error) {
        this.path = path;
        this.base64 = base64;
        this.metadata = metadata;
        this.error = error;
    }

    public static GalleryEditResult failed(ImageEditorError error) {
        // Path, content and metadata are all null, so error is the only field a failure carries.
        return new GalleryEditResult(null, null, null, error);
    }
}
