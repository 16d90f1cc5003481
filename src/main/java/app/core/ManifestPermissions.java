/*
 * A static, untyped set that stays null until something assigns it.
 */
package app.core;

import java.util.Set;

/** The permissions the app's manifest requests, once read (PdfExportTask reads and fills it). */
public final class ManifestPermissions {
    public static Set requested;

    private ManifestPermissions() {
    }
}
