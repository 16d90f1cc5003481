/*
 * Fetches an image over HTTP and decodes it into a square bitmap for the launcher, alongside a
 * Request naming the shortcut and a helper for posting back to the main thread. load blocks on the
 * network, so it belongs off the main thread, with results delivered through mainHandler.
 */
package com.dorletec.template;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads the icons the launcher setup uses. */
public final class LauncherIcons {
    private LauncherIcons() {
    }

    /** Which shortcut the setup is for: its id and label. */
    public static final class Request {
        public final String shortcutId;
        public final String label;

        public Request(String shortcutId, String label) {
            this.shortcutId = shortcutId;
            this.label = label;
        }
    }

    /** The image at url scaled to size × size pixels; null when it cannot be loaded or decoded. */
    public static Bitmap load(int size, Activity activity, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Gives up after 10 s to connect or 15 s between reads; a timeout lands in the catch
            // and yields null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Stretched to size by size with filtering, so a 300 x 200 image with size 96
                // becomes 96 x 96 without keeping its proportions.
                return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("LauncherIcons", "icon not loaded from " + url + ": " + e.getMessage());
            return null;
        }
    }

    public static Handler mainHandler() {
        // A new Handler on each call, every one bound to the main looper.
        return new Handler(Looper.getMainLooper());
    }
}
