/*
 * Builds the JSObject the page gets for a picked image URI. It first opens the stream only to
 * check that the image can be read, then derives format from the MIME type.
 */
package app.core;

import android.content.Context;

import com.getcapacitor.JSObject;

import android.net.Uri;

import java.io.InputStream;

/**
 * Turns a picked image into what the page gets: {path, webPath, format}; an image that cannot be
 * read gives {error}.
 */
public final class PhotoProcessor {
    public final Context context;

    public PhotoProcessor(Context context) {
        this.context = context;
    }

    public JSObject toJsObject(Uri uri) {
        String type = context.getContentResolver().getType(uri);
        // Only probes readability: nothing is read, and try-with-resources closes the stream right
        // away. A null stream or any exception yields an {error} object instead.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return new JSObject().put("error", "Unable to read the image");
            }
        } catch (Exception e) {
            return new JSObject().put("error", "Unable to read the image: " + e.getMessage());
        }
        // Takes the MIME subtype, so "image/png" gives "png"; a null or non-image type falls back
        // to "jpeg".
        String format = type != null && type.startsWith("image/") ? type.substring(6) : "jpeg";
        // Both path and webPath are the URI's string form.
        return new JSObject().put("path", uri.toString()).put("webPath", uri.toString()).put("format", format);
    }
}
