/*
 * Enumerates the ways a camera request can fail, each paired with the fixed text that
 * CameraHandler.fail passes to the rejected call.
 */
package app.core;

/** Why the camera gave no photo; message is what the page is told. */
public enum CameraError {
    TAKE_PHOTO_ERROR("Failed to take photo"),
    NO_PICTURE_TAKEN_ERROR("No picture taken"),
    INVALID_ARGUMENT_ERROR("Invalid argument"),
    CONTEXT_ERROR("The camera is not available in this context"),
    EDIT_IMAGE_ERROR("Failed to edit image"),
    EDIT_CANCELLED_ERROR("Edit cancelled");

    public final String message;

    CameraError(String message) {
        this.message = message;
    }
}
