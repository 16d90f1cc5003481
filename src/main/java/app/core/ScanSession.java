/*
 * A single close call ends the scanner session; nothing else is exposed.
 */
package app.core;

/** A barcode scanner session, closed once its scan is answered. */
public interface ScanSession {
    void close();
}
