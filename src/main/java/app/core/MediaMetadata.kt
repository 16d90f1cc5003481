package app.core

/**
 * Metadata of one media result: size in bytes, duration (null for a photo), format (the file
 * extension), resolution ("width x height") and creation date.
 */
data class MediaMetadata(
    val size: Long?,
    val duration: String?,
    val format: String?,
    val resolution: String?,
    val creationDate: String?,
)
