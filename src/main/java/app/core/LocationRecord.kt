/*
 * Turns a platform Location plus compass readings into an immutable LocationRecord, and holds the
 * options a watch asks with. Missing altitude or speed become null rather than the Location's 0
 * default, so a reader can tell unknown from zero.
 */
package app.core

import android.location.Location

/**
 * One position of a location watch: degrees, metres, m/s and the time in ms; the magnetic and true
 * headings in degrees (null without a compass), and the compass accuracy (SensorManager status).
 */
data class LocationRecord(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val altitude: Double?,
    val speed: Float?,
    val magneticHeading: Float?,
    val trueHeading: Float?,
    val headingAccuracy: Int?,
    val timestamp: Long,
)

/** Builds LocationRecords from platform locations. */
object LocationMapper {
    /**
     * JvmStatic lets Java call LocationMapper.toLocationRecord directly instead of through the
     * INSTANCE object.
     */
    @JvmStatic
    fun toLocationRecord(location: Location, magneticHeading: Float?, trueHeading: Float?, headingAccuracy: Int?) =
        LocationRecord(
            location.latitude,
            location.longitude,
            location.accuracy,
            if (location.hasAltitude()) location.altitude else null,
            if (location.hasSpeed()) location.speed else null,
            magneticHeading,
            trueHeading,
            headingAccuracy,
            location.time,
        )
}

/** How a watch wants its positions: high accuracy (GPS) and the least time between updates (ms). */
data class SensorRequestOptions(
    val enableHighAccuracy: Boolean,
    val minUpdateInterval: Long,
)
