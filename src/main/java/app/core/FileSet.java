/*
 * An immutable triple of two File references and a name; nothing here checks them.
 */
package app.core;

import java.io.File;

/** Two files kept together under a name. */
public class FileSet {
    public final File first;
    public final File second;
    public final String name;

    public FileSet(File first, File second, String name) {
        this.first = first;
        this.second = second;
        this.name = name;
    }
}
