/*
 * Copies a content URI from the page's call into the app's cache directory. handleCall checks the
 * uri and turns any failure into a rejection. readUri picks the file name, streams the bytes and
 * builds the reply from the copied file's length and the resolver's MIME type. displayName
 * supplies a name when the caller gives none.
 */
package com.dorletec.template.plugins;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

/**
 * The gallery plugin: copies a picked item (call argument "uri", optional "name") into the app's
 * cache and answers {path, name, size, mimeType}.
 */
public final class AppwrightGalleryPlugin {
    public final Context context;

    public AppwrightGalleryPlugin(Context context) {
        this.context = context;
    }

    /** Answers the call; a missing uri or an unreadable item rejects it. */
    public static void handleCall(AppwrightGalleryPlugin plugin, PluginCall call) {
        String uri = call.getString("uri");
        if (uri == null || uri.isEmpty()) {
            call.reject("uri is required");
            return;
        }
        try {
            call.resolve((JSObject) readUri(plugin, Uri.parse(uri), call.getString("name")));
        } catch (Exception e) {
            // Exceptions from readUri, including the wrapped IOException, land here with their
            // message.
            call.reject("could not read " + uri + ": " + e.getMessage());
        }
    }

    /** Copies the item at uri into the cache under name (its display name when null). */
    public static Object readUri(AppwrightGalleryPlugin plugin, Uri uri, String name) {
        // getName keeps only the last path segment, so "a/b.jpg" becomes "b.jpg" and the file
        // lands directly in the cache directory.
        String fileName = name != null && !name.isEmpty() ? new File(name).getName() : displayName(plugin.context, uri);
        // A file already in the cache under the same name is overwritten.
        File target = new File(plugin.context.getCacheDir(), fileName);
        try (InputStream in = plugin.context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(target)) {
            // The output file is already open by this point, so a null stream still leaves an
            // empty file behind.
            if (in == null) {
                throw new IllegalStateException("no content at " + uri);
            }
            ByteStreamsKt.copyTo(in, out, 8192);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        // The size comes from the copied file rather than from the provider.
        String type = plugin.context.getContentResolver().getType(uri);
        return new JSObject().put("path", target.getAbsolutePath()).put("name", fileName)
                .put("size", Long.valueOf(target.length())).put("mimeType", type == null ? "application/octet-stream" : type);
    }

    private static String displayName(Context context, Uri uri) {
        // Providers that reject the query throw at runtime, so the name falls back to the URI's
        // last segment.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
        }
        String last = uri.getLastPathSegment();
        // "item" is used when the URI has no last path segment either.
        return last == null || last.isEmpty() ? "item" : new File(last).getName();
    }
}
