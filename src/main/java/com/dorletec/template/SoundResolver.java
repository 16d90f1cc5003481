/*
 * Maps a sound name to a Uri. The three tone names, in any letter case, go through
 * RingtoneManager; anything else is parsed as it is given.
 */
package com.dorletec.template;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Alarm sounds named by the page that are neither raw resources nor content/file URIs: the
 * phone's own "alarm", "ringtone" and "notification" tones, and web addresses.
 */
public final class SoundResolver {
    private SoundResolver() {
    }

    public static boolean canResolve(String sound) {
        // Only the http and https prefixes count as addresses, and that prefix match is
        // case-sensitive, unlike the tone names.
        return tone(sound) != 0 || sound.startsWith("https://") || sound.startsWith("http://");
    }

    /** The sound's URI, or null when the phone has no such tone. */
    public static Uri resolve(Context context, String sound) {
        int type = tone(sound);
        if (type == 0) {
            return Uri.parse(sound);
        }
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        // When the user has no tone set for that type, the system default Uri for the type is used
        // instead; either one may still be null.
        return uri != null ? uri : RingtoneManager.getDefaultUri(type);
    }

    private static int tone(String sound) {
        switch (sound.toLowerCase(java.util.Locale.ROOT)) {
            case "alarm": return RingtoneManager.TYPE_ALARM;
            case "ringtone": return RingtoneManager.TYPE_RINGTONE;
            case "notification": return RingtoneManager.TYPE_NOTIFICATION;
            // 0 means "not a tone name"; the three RingtoneManager types are all nonzero.
            default: return 0;
        }
    }
}
