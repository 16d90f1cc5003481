/*
 * Carries one editor run from start to outcome. The finish methods call the listener with either
 * an Intent or an error, never both.
 */
package app.core;

import android.content.Intent;

/**
 * One run of the image editor: its settings, the output path it was given, and where its outcome
 * goes (an Intent holding IMAGE_EDITOR_OUT_URI_EXTRAS, or an error).
 */
public final class ImageEditorSession {
    /** Takes the session's outcome. */
    public interface Listener {
        void onFinished(Intent result, ImageEditorError error);
    }

    public final ImageEditorSettings config;
    public final Listener listener;
    /**
     * Not final, so the output path can be changed after the session is made.
     */
    public String outputPath;

    public ImageEditorSession(ImageEditorSettings config, String outputPath, Listener listener) {
        this.config = config;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    /**
     * The error is passed as null here, as finishWithError passes a null Intent.
     */
    public void finishWith(Intent result) {
        listener.onFinished(result, null);
    }

    public void finishWithError(ImageEditorError error) {
        listener.onFinished(null, error);
    }
}
