/*
 * Holds the list of barcode format names given, without copying or checking it.
 */
package app.core;

import java.util.List;

/** What the code scanner looks for: the barcode formats ("QR_CODE", "EAN_13", ...; empty: all). */
public final class ScannerOptions {
    public final List<String> formats;

    public ScannerOptions(List<String> formats) {
        this.formats = formats;
    }
}
