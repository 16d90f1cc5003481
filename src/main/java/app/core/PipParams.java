/*
 * Factory for an empty PictureInPictureParams.Builder; each call returns a new builder.
 */
package app.core;

import android.app.PictureInPictureParams;

/** Picture-in-picture parameters. */
public final class PipParams {
    private PipParams() {
    }

    public static PictureInPictureParams.Builder builder() {
        return new PictureInPictureParams.Builder();
    }
}
