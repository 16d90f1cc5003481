/*
 * Each constant reaches ImageEditorSession listeners paired with a null Intent.
 */
package app.core;

/** Why the image editor gave no image. */
public enum ImageEditorError {
    INVALID_ARGUMENT_ERROR,
    EDIT_IMAGE_ERROR,
    EDIT_CANCELLED_ERROR
}
