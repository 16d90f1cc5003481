/*
 * Holds the StorageLocation chosen for an editor run; it cannot be replaced.
 */
package app.core;

/** How the image editor was started. */
public final class ImageEditorSettings {
    public final StorageLocation storage;

    public ImageEditorSettings(StorageLocation storage) {
        this.storage = storage;
    }
}
