// Stand-in for Capacitor's FilesystemPlugin (Capacitor is not served as a Maven package): the
// plugin's context and its legacy file access (null when the plugin runs without it), and its
// chunked read (readFileInChunks, through app.core.FileChunks).
package com.capacitorjs.plugins.filesystem;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import app.core.FileChunks;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public class FilesystemPlugin {
    public final Context context;
    public Object legacyImplementation;

    public FilesystemPlugin(Context context) {
        this.context = context;
    }

    /**
     * Returns the context handed to the constructor; in Capacitor, getContext comes from the
     * Plugin base class and so from the bridge.
     */
    public Context getContext() {
        return context;
    }

    /**
     * {path, chunkSize}: the file (a path, or a file: or content: URI) in chunks of chunkSize
     * bytes (256 KiB unless given), each answered as {data: base64} on the kept-alive call, then
     * an empty chunk at the end, after which the call is no longer kept; a failed read rejects the
     * call.
     */
    public void readFileInChunks(PluginCall call) {
        String path = call.getString("path");
        if (path == null) {
            call.reject("Must provide a path");
            return;
        }
        Uri uri = path.contains(":") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
        call.keepAlive = true;
        try {
            FileChunks.read(context, uri, call.data.optInt("chunkSize", 256 * 1024), chunk -> {
                call.resolve(new JSObject().put("data", Base64.encodeToString(chunk, Base64.NO_WRAP)));
                return kotlin.Unit.INSTANCE;
            });
            call.resolve(new JSObject().put("data", ""));
            call.keepAlive = false;
        } catch (Exception e) {
            call.keepAlive = false;
            call.reject(e.getMessage(), "OS-PLUG-FILE-0008");
        }
    }
}
