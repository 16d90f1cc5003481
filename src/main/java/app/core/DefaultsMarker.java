package app.core;

/** Kotlin's default-argument marker: always passed as null. */
public final class DefaultsMarker {
}
