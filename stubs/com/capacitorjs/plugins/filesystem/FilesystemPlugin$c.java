// Stand-in for the download callback of Capacitor's FilesystemPlugin (an anonymous class, c): the
// plugin, the download's directory (val$directory) and the page's call it answers (val$call).
package com.capacitorjs.plugins.filesystem;

import com.getcapacitor.PluginCall;

public final class FilesystemPlugin$c {
    public final FilesystemPlugin this$0;
    public final String val$directory;
    public final PluginCall val$call;

    public FilesystemPlugin$c(FilesystemPlugin plugin, String directory, PluginCall call) {
        this.this$0 = plugin;
        this.val$directory = directory;
        this.val$call = call;
    }
}
