/*
 * Maps a content-URI file read-only into memory, returning null on any failure to open or map it.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Font files read through the content resolver. */
public final class FontFiles {
    private FontFiles() {
    }

    /** The file of uri mapped into memory, or null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // A null descriptor makes the second resource throw NullPointerException, which the catch
        // turns into null.
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r");
             FileInputStream in = new FileInputStream(file.getFileDescriptor())) {
            FileChannel channel = in.getChannel();
            // The mapping stays valid after the channel and descriptor close. A file over
            // Integer.MAX_VALUE bytes makes map throw, which gives null.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (Exception e) {
            return null;
        }
    }
}
