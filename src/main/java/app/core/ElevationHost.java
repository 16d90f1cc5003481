package app.core;

/** A view whose elevation and text size PlatformBridge sets and reads. */
public interface ElevationHost {
}
