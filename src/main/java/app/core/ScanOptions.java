package app.core;

/** The options a barcode scan was started with. */
public final class ScanOptions {
}
