/*
 * Runs one coroutine per page watch id, each collecting WatchLocationLambda's callback flow over a
 * shared LocationProviderSelector. jobs maps ids to coroutines so a repeated watch or a clear
 * cancels the right one, and the selector is told as well. Positions reach the page through send,
 * which also starts an upload thread when uploadUrl is set.
 */
package com.dorletec.template

import app.core.LocationProviderSelector
import app.core.LocationRecord
import app.core.MultiTaskRunner
import app.core.SensorRequestOptions
import app.core.WatchLocationLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The page's location watches (watchPosition): each runs WatchLocationLambda's flow, and its
 * positions go to the page as "appmint:location" {watchId, latitude, longitude, ...} or
 * {watchId, error}. With an upload address set (background location), each position is also
 * POSTed there off the main thread (MultiTaskRunner kind 0).
 */
class LocationWatches(private val activity: WebViewActivity) {
    val selector = LocationProviderSelector(activity)
    /**
     * SupervisorJob keeps one watch's failure from cancelling the others; Unconfined starts each
     * collection on the caller's thread and resumes it wherever the flow emits.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val jobs = HashMap<String, Job>()

    /**
     * Volatile, so a value set on one thread is seen by send on another.
     */
    @Volatile
    var uploadUrl: String? = null

    @Volatile
    var uploadConfig = LocationUploader.Config(JSONObject())

    /** Starts watch watchId with the page's {enableHighAccuracy, minInterval} options. */
    fun watch(watchId: String, optionsJson: String?) {
        // Null, blank or malformed options fall back to {}, giving enableHighAccuracy false and
        // minInterval 1000.
        val json = try { JSONObject(optionsJson.orEmpty().ifBlank { "{}" }) } catch (e: Exception) { JSONObject() }
        val options = SensorRequestOptions(json.optBoolean("enableHighAccuracy"), json.optLong("minInterval", 1000L))
        // An existing watch under the same id is cancelled first, so a second watch("w1", ...)
        // replaces the first instead of running beside it; this passes false where clear passes
        // true.
        stop(watchId, false)
        jobs[watchId] = scope.launch {
            callbackFlow { WatchLocationLambda(this, selector, watchId, options, false) }.collect { result ->
                result.fold({ records -> records.forEach { send(watchId, it) } }, {
                    // A failure without a message is reported as "unavailable".
                    activity.sendToPage(EVENT, CALLBACK, JSONObject().put("watchId", watchId).put("error", it.message ?: "unavailable").toString())
                })
            }
        }
    }

    private fun send(watchId: String, record: LocationRecord) {
        // putOpt leaves out altitude, speed and heading when they are null; accuracy, speed and
        // heading are widened to Double.
        val point = JSONObject().put("latitude", record.latitude).put("longitude", record.longitude)
            .put("accuracy", record.accuracy.toDouble()).putOpt("altitude", record.altitude)
            .putOpt("speed", record.speed?.toDouble()).putOpt("heading", record.trueHeading?.toDouble())
            .put("time", record.timestamp)
        // The page gets a copy with watchId added, so the uploaded point carries only the position
        // fields.
        activity.sendToPage(EVENT, CALLBACK, JSONObject(point.toString()).put("watchId", watchId).toString())
        // Read once, so the check and the upload use the same address even if it changes
        // meanwhile.
        val url = uploadUrl ?: return
        Thread(MultiTaskRunner(activity.applicationContext, url, uploadConfig, point, 0), "appmint-location-upload").start()
    }

    /** Stops watch watchId; one whose updates have not started yet stops when they do. */
    fun clear(watchId: String) = stop(watchId, true)

    private fun stop(watchId: String, markIfMissing: Boolean) {
        jobs.remove(watchId)?.cancel()
        selector.clearWatch(watchId, markIfMissing)
    }

    private companion object {
        const val EVENT = "appmint:location"
        const val CALLBACK = "onAppMintLocation"
    }
}
