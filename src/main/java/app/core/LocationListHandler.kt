/*
 * Handles each batch of platform locations for one watch. If the watch has been marked for
 * clearing, the handler stops it. Otherwise it converts the batch into location records with
 * magnetic and true headings and sends them into the producer channel as one successful result.
 */
package app.core

import android.hardware.GeomagneticField
import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

class LocationListHandler(
        private val locationSelector: LocationProviderSelector,
        private val watchId: String,
        private val scope: ProducerScope<Result<List<LocationRecord>>>
) : (List<Location>) -> Unit {
  override fun invoke(list: List<Location>) {
    val watchIdsToClear = locationSelector.watchIdsToClear
    if (watchIdsToClear.contains(watchId)) {
      // A watch marked for clearing is stopped instead of reported
      if (locationSelector.clearWatch(watchId, false)) {
        // The id leaves the clear set only if clearWatch reports success, so a failed clear is
        // tried again on the next batch.
        watchIdsToClear.remove(watchId)
      }
    } else {
      val llist = ArrayList<LocationRecord>(list.size)
      for (location in list) {
        val magneticHeading = locationSelector.sensorTracker.magneticHeading
        val sensorTracker: SensorControllerImpl = locationSelector.sensorTracker
        val heading = sensorTracker.magneticHeading
        // True heading: magnetic heading corrected by the local declination, wrapped by 360 degrees
        val trueHeading: Float? =
            if (heading != null) {
              val corrected =
                  GeomagneticField(
                          location.latitude.toFloat(),
                          location.longitude.toFloat(),
                          location.altitude.toFloat(),
                          location.time
                      )
                      .declination + heading
              val fullCircle = 360f
              (corrected + fullCircle) % fullCircle
            } else {
              null
            }
        llist.add(
            LocationMapper.toLocationRecord(
                location, magneticHeading, trueHeading, locationSelector.sensorTracker.headingAccuracy))
      }
      // trySend does not suspend; if the channel cannot accept the list, the batch is dropped.
      scope.trySend(Result.success(llist))
    }
  }
}
