/*
 * An immutable request naming an edited image's path and whether to read its metadata too.
 */
package app.core;

/** An edited gallery image to read: its file and whether its metadata is wanted. */
public final class GalleryEditRequest {
    public final String path;
    public final boolean includeMetadata;

    public GalleryEditRequest(String path, boolean includeMetadata) {
        this.path = path;
        this.includeMetadata = includeMetadata;
    }
}
