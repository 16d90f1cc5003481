/*
 * Only one location exists, EXTERNAL, so every choice resolves to it.
 */
package app.core;

/** Where the image editor writes its output. */
public enum StorageLocation {
    EXTERNAL
}
