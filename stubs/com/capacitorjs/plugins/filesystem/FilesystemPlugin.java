// Stand-in for Capacitor's FilesystemPlugin (Capacitor is not served as a Maven package): the
// plugin's context and its legacy file access (null when the plugin runs without it).
package com.capacitorjs.plugins.filesystem;

import android.content.Context;

public class FilesystemPlugin {
    public final Context context;
    public Object legacyImplementation;

    public FilesystemPlugin(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
