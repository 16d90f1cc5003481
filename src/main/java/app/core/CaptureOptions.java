/*
 * Immutable pair of settings read when a capture result is handled; mediaType is a plain int, so
 * other values are not rejected here.
 */
package app.core;

/** How a capture is handled (mode) and what it makes (mediaType: 0 picture, 1 video). */
public final class CaptureOptions {
    /** PROCESS scales and encodes the photo, PLAIN hands it over as taken, EDIT opens the editor first. */
    public enum Mode { PROCESS, PLAIN, EDIT }

    public final Mode mode;
    public final int mediaType;

    public CaptureOptions(Mode mode, int mediaType) {
        this.mode = mode;
        this.mediaType = mediaType;
    }
}
