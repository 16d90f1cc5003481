/*
 * Starts a location watch inside a channel producer. It counts the watcher on the shared sensor
 * tracker, asks the provider for updates delivered through a LocationListHandler, and keeps the
 * channel open until the collector leaves.
 */
package app.core

import android.hardware.SensorManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun WatchLocationLambda(
        scope: ProducerScope<Result<List<LocationRecord>>>,
        locationProvider: LocationProviderSelector,
        watchId: String,
        options: SensorRequestOptions,
        useFallback: Boolean
) {
  val sensorTracker: SensorControllerImpl = locationProvider.sensorTracker
  // Holding the tracker's lock keeps the zero check, the registration and the increment atomic
  // across concurrent watchers.
  synchronized(sensorTracker) {
    // Sensors are registered only when the first watcher starts
    if (sensorTracker.listenerCount == 0) {
      val primarySensor = sensorTracker.primarySensor
      if (primarySensor != null) {
        sensorTracker.sensorManager.registerListener(sensorTracker, primarySensor, SensorManager.SENSOR_DELAY_UI)
      }
      val secondarySensor = sensorTracker.secondarySensor
      if (secondarySensor != null) {
        sensorTracker.sensorManager.registerListener(sensorTracker, secondarySensor, SensorManager.SENSOR_DELAY_UI)
      }
    }
    sensorTracker.listenerCount++
  }
  try {
    locationProvider.requestLocationUpdates(
        watchId, options, useFallback, LocationListHandler(locationProvider, watchId, scope))
  } catch (e2: Exception) {
    // A failed request is sent to the collector as a failure result rather than thrown, and the
    // flow still stays open afterwards.
    scope.trySend(Result.failure(e2))
  }
  // Keeps the flow open until the collector cancels it
  scope.awaitClose(UnitSupplier)
}
