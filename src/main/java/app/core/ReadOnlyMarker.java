package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Marks a read-only collection or iterator for Kotlin. */
public interface ReadOnlyMarker extends KMappedMarker {
}
