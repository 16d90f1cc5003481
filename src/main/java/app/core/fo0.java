package app.core;

/** Why an image edit failed (the camera library's edit errors under a short name). */
public enum fo0 {
    INVALID_ARGUMENT_ERROR,
    EDIT_IMAGE_ERROR,
    EDIT_CANCELLED_ERROR
}
