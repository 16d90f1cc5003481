// Stand-in for Capacitor's FileTransfer plugin (not served as a Maven package; the member is a
// renamed lambda in the files, which does not show what it yields). No transfer runs here: it
// yields nothing.
package com.capacitorjs.plugins.filetransfer;

public class FileTransferPlugin {
    public static Object d(FileTransferPlugin plugin) {
        return null;
    }
}
