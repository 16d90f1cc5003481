/*
 * Two camera steps. createFile picks a fresh file in the app's external Movies or Pictures folder,
 * and saveToGallery inserts a new MediaStore image entry and copies the source bytes into it.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** Media steps of the camera: the files it writes and saving to the gallery. */
public final class MediaHelper {
    public final ImageHelper images;
    public final FileHelper files;

    public MediaHelper(ImageHelper images, FileHelper files) {
        this.images = images;
        this.files = files;
    }

    /** A file for a new picture (mediaType 0, .jpg) or video (.mp4) in the app's pictures folder. */
    public File createFile(Context context, int mediaType, String name) {
        // mediaType 1 means video; every other value, not just 0, gets Pictures and .jpg.
        File folder = context.getExternalFilesDir(mediaType == 1 ? "Movies" : "Pictures");
        if (folder == null) {
            // getExternalFilesDir returns null when shared storage isn't available, so files fall
            // back to internal storage.
            folder = context.getFilesDir();
        }
        folder.mkdirs();
        // getName keeps only the last path segment, so "a/b/clip.mp4" becomes "clip.mp4" and the
        // file stays inside folder. Without a name, the file is called IMG_ or VID_ followed by
        // the current millis.
        String fileName = name != null && !name.isEmpty() ? new File(name).getName()
                : (mediaType == 1 ? "VID_" : "IMG_") + System.currentTimeMillis() + (mediaType == 1 ? ".mp4" : ".jpg");
        return new File(folder, fileName);
    }

    /** Copies the image at uri into the gallery as a JPEG (encoding 0) or PNG; false when that fails. */
    public boolean saveToGallery(Context context, int encoding, Uri uri) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + (encoding == 0 ? ".jpg" : ".png"));
        values.put(MediaStore.Images.Media.MIME_TYPE, encoding == 0 ? "image/jpeg" : "image/png");
        try {
            Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (target == null) {
                return false;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = context.getContentResolver().openOutputStream(target)) {
                if (in == null || out == null) {
                    return false;
                }
                // The bytes are copied as they are, not re-encoded, through an 8 KB buffer; both
                // streams close before true is returned.
                ByteStreamsKt.copyTo(in, out, 8192);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
