// Stand-in for the download callback of Capacitor's FilesystemPlugin (an anonymous class, c): the
// plugin, the download's directory (val$b) and the page's call it answers (val$c).
package com.capacitorjs.plugins.filesystem;

import com.getcapacitor.PluginCall;

public final class FilesystemPlugin$c {
    public final FilesystemPlugin this$0;
    public final String val$b;
    public final PluginCall val$c;

    public FilesystemPlugin$c(FilesystemPlugin plugin, String directory, PluginCall call) {
        this.this$0 = plugin;
        this.val$b = directory;
        this.val$c = call;
    }
}
