/*
 * Carries the raw text of each barcode a scan found; the list is kept as passed.
 */
package app.core;

import java.util.List;

/** The barcodes a scan found: their raw values, in the order found. */
public final class ScanResult {
    public final List<String> rawValues;

    public ScanResult(List<String> rawValues) {
        this.rawValues = rawValues;
    }
}
