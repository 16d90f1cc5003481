package app.core;

import java.io.File;

import kotlin.io.FilesKt;

/** Kotlin's file helpers under a short name. */
public final class ib0 {
    private ib0() {
    }

    /** The whole file's bytes. */
    public static byte[] A(File file) {
        return FilesKt.readBytes(file);
    }
}
