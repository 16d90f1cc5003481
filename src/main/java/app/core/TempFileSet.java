/*
 * Final FileSet subtype that passes two files and a name unchanged to FileSet.
 */
package app.core;

import java.io.File;

public final class TempFileSet extends FileSet {
    public TempFileSet(File first, File second, String name) {
        super(first, second, name);
    }
}
