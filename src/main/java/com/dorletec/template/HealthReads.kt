/*
 * Reads one page of Health Connect records and answers through the bridge's resultCallback. read
 * parses the query on a background coroutine and maps the type name to its class through
 * RecordTypeNames. It then builds a RecordReadRequest and suspends until the client's
 * callback-style readRecords answers. Records become JSON by their instant or interval shape, and
 * any failure from parsing to reading becomes a read_failed reply, so the callback is invoked once
 * per call either way.
 */
package com.dorletec.template

import android.health.connect.ReadRecordsResponse
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import androidx.health.connect.client.impl.platform.DeviceHealthConnect
import app.core.HealthConnectClientImpl
import app.core.RecordReadRequest
import app.core.RecordTypeNames
import app.core.TimeRangeFilter
import java.time.Instant
import java.util.concurrent.Executors
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The page's Health Connect reads: one page of records of a type ("BodyFat", "LeanBodyMass",
 * "PlannedExerciseSession") in [startTime, endTime) (ISO instants), read through the Health Connect
 * client from the device's service; answered {ok, records: [{id, time | startTime, endTime}],
 * pageToken} or a failure.
 */
object HealthReads {
    /**
     * One thread for the client's work, shared by every read.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * SupervisorJob keeps one failed read from cancelling the others; the scope lives as long as
     * the process.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun read(bridge: HealthConnectBridge, requestId: String, json: String) {
        scope.launch {
            val reply = try {
                val query = JSONObject(json)
                val name = query.getString("recordType")
                @Suppress("UNCHECKED_CAST")
                val type = RecordTypeNames.byClass.entries.firstOrNull { it.value == name }?.key as KClass<Any>?
                    ?: throw IllegalArgumentException("Unsupported record type $name")
                // Defaults are ascending order and 1000 records per page; a missing or empty
                // pageToken starts from the first page.
                val request = RecordReadRequest(type,
                    TimeRangeFilter(Instant.parse(query.getString("startTime")), Instant.parse(query.getString("endTime"))),
                    ascendingOrder = query.optBoolean("ascending", true), pageSize = query.optInt("pageSize", 1000),
                    pageToken = query.optString("pageToken").ifEmpty { null })
                val client = HealthConnectClientImpl(executor, DeviceHealthConnect())
                // Turns the callback API into a suspension of this coroutine; the result is cast
                // to the platform ReadRecordsResponse.
                val response = suspendCoroutineUninterceptedOrReturn<Any?> { client.readRecords(request, it) } as ReadRecordsResponse<*>
                val records = JSONArray()
                for (record in response.records) {
                    val item = JSONObject().put("id", record.metadata.id)
                    // A record that is neither kind keeps only its id.
                    when (record) {
                        is InstantRecord -> item.put("time", record.time.toString())
                        is IntervalRecord -> item.put("startTime", record.startTime.toString()).put("endTime", record.endTime.toString())
                    }
                    records.put(item)
                }
                // A negative nextPageToken means no further page and becomes JSON null; otherwise
                // it is sent as a string for the page to pass back as pageToken.
                JSONObject().put("ok", true).put("records", records)
                    .put("pageToken", if (response.nextPageToken >= 0) response.nextPageToken.toString() else JSONObject.NULL)
            } catch (e: Exception) {
                // e.message can be null, so the exception's own text is used instead.
                HealthConnectBridge.HealthConnectResultFactory.failure("read_failed", e.message ?: e.toString())
            }
            // Invoked on a Default dispatcher thread, not the main thread.
            bridge.resultCallback.invoke(requestId, reply)
        }
    }
}
