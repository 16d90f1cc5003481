/*
 * Reads a whole file into one UTF-8 string. A missing file throws FileNotFoundException even
 * though Java callers see no throws clause.
 */
package app.core;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Kotlin's File.readText. */
public final class FileText {
    private FileText() {
    }

    public static String read(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }
}
