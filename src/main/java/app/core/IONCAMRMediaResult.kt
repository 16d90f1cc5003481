/*
 * Immutable value for one media result: type code, URI, optional thumbnail and metadata, and saved
 * flag.
 */
package app.core

data class IONCAMRMediaResult(
    val type: Int,
    val uri: String,
    val thumbnail: String?,
    val metadata: MediaMetadata?,
    val saved: Boolean,
)
