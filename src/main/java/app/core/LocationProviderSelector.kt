/*
 * Starts and stops location watches keyed by id, each one LocationListener on the main looper,
 * with the watches map recording which ids are running. Clearing a watch unregisters it and lowers
 * the compass's shared listener count, and the compass is unregistered once none remain.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.util.Collections

/**
 * Location updates for the page's watches: GPS for high accuracy (network when falling back or
 * without GPS), each watch by its id, and the compass (sensorTracker) shared by all watches.
 */
class LocationProviderSelector(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val sensorTracker = SensorControllerImpl(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)

    /** Watches to stop at their next update (cleared before their updates had started). */
    val watchIdsToClear: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val watches = HashMap<String, LocationListener>()

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(watchId: String, options: SensorRequestOptions, useFallback: Boolean, onLocations: (List<Location>) -> Unit) {
        // GPS is used only when high accuracy is asked, no fallback is requested and GPS is
        // switched on; for example, high accuracy with GPS off falls to the network provider.
        val provider = if (options.enableHighAccuracy && !useFallback &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER
        else LocationManager.NETWORK_PROVIDER
        val listener = LocationListener { onLocations(listOf(it)) }
        // put returns the listener an earlier watch with the same id had, and that listener is
        // unregistered, so repeating an id replaces the watch instead of running two.
        synchronized(watches) { watches.put(watchId, listener) }?.let { locationManager.removeUpdates(it) }
        // Minimum distance 0 means updates come by time alone, no sooner than minUpdateInterval ms
        // apart, and the callbacks run on the main thread.
        locationManager.requestLocationUpdates(provider, options.minUpdateInterval, 0f, listener, Looper.getMainLooper())
    }

    /**
     * Stops the watch and releases the compass when it was the last one. Returns false when no such
     * watch runs; then with markIfMissing it is kept in watchIdsToClear, to stop when it starts.
     */
    fun clearWatch(watchId: String, markIfMissing: Boolean): Boolean {
        val listener = synchronized(watches) { watches.remove(watchId) }
        if (listener == null) {
            if (markIfMissing) watchIdsToClear.add(watchId)
            return false
        }
        locationManager.removeUpdates(listener)
        synchronized(sensorTracker) {
            // The count is floored at 0, so an extra clear can't drive it negative.
            sensorTracker.listenerCount = maxOf(0, sensorTracker.listenerCount - 1)
            if (sensorTracker.listenerCount == 0) sensorTracker.sensorManager.unregisterListener(sensorTracker)
        }
        return true
    }
}
