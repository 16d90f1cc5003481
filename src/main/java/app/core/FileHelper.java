/*
 * Content-URI and file helpers; the lookups that fail return null instead of throwing.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File steps of the camera: content URIs, sizes and dates. */
public final class FileHelper {
    /** The file's content URI under the provider authority; null when the provider does not serve it. */
    public Uri uriFor(Context context, String authority, File file) {
        try {
            // Throws IllegalArgumentException when file lies outside the paths the provider
            // shares, and the catch turns that into null.
            return FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The size in bytes of the content at uri; null when unknown. */
    public Long sizeOf(Context context, Uri uri) {
        // try-with-resources skips close for a null cursor. The size column can itself be null,
        // which also gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** The file's last change as "yyyy-MM-dd'T'HH:mm:ss". */
    public String formattedDate(File file) {
        // Locale.US keeps the digits ASCII. The default time zone applies and no offset is
        // written, and a missing file has lastModified 0, which formats the epoch.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(file.lastModified()));
    }
}
