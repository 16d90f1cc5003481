/*
 * Three flags fixed at construction and read through matching accessors, with returnsFile reading
 * returnFile. Nothing is checked, so any combination is accepted, including all false.
 */
package app.core;

/** What an edit gives back: a file (else only base64), saved to the gallery, with metadata. */
public final class EditSettings {
    public final boolean returnFile;
    public final boolean saveToGallery;
    public final boolean includeMetadata;

    public EditSettings(boolean returnFile, boolean saveToGallery, boolean includeMetadata) {
        this.returnFile = returnFile;
        this.saveToGallery = saveToGallery;
        this.includeMetadata = includeMetadata;
    }

    public boolean returnsFile() {
        return returnFile;
    }

    public boolean saveToGallery() {
        return saveToGallery;
    }

    public boolean includeMetadata() {
        return includeMetadata;
    }
}
