/*
 * setRemotePlaybackInfo exists only from API 34, so callers must reach this method only on Android
 * 14 and up. The same style object is returned, changed or not, so calls can be chained.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;

/** Media style calls of Android 14 and up. */
public final class MediaStyleApi {
    private MediaStyleApi() {
    }

    /** style, showing the remote playback device chip when showChip is true. */
    public static Notification.MediaStyle createActionStyle(Notification.MediaStyle style, CharSequence deviceName, int iconResource, PendingIntent chipIntent, Boolean showChip) {
        if (showChip) {
            style.setRemotePlaybackInfo(deviceName, iconResource, chipIntent);
        }
        return style;
    }
}
