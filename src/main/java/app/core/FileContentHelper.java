/*
 * Turns a raw read failure into an exception whose message names the uri.
 */
package app.core;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Errors of reading a file's content. */
public final class FileContentHelper {
    private FileContentHelper() {
    }

    /** The failure of reading uri as the reader reports it: a missing file, or a failed read naming uri. */
    public static Throwable toReadError(Throwable error, Uri uri) {
        if (error instanceof FileNotFoundException) {
            // The original exception is dropped here; only its type chooses this branch.
            return new FileNotFoundException("File does not exist: " + uri);
        }
        // Any other error, null included, becomes the cause of an IOException.
        return new IOException("Could not read " + uri, error);
    }
}
