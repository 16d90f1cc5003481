/*
 * Runs a record read as a hand-driven coroutine. readRecords either reuses the frame it is resumed
 * with or wraps the caller's continuation in a new one. It then either starts the shared read
 * lambda or returns the result stored in that frame.
 */
package app.core

import androidx.health.connect.client.impl.platform.DeviceHealthConnect
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** The Health Connect client backed by the device's service; its callbacks run on [executor]. */
class HealthConnectClientImpl(@JvmField val executor: Executor, @JvmField val manager: DeviceHealthConnect) {
    /**
     * Reads one page of records: the suspend function readRecords in its compiled form, so a Java
     * caller hands its continuation in. The answer is the platform's response.
     */
    fun readRecords(request: Any?, continuation: Continuation<Any?>): Any? {
        // A frame whose resultState carries the sign bit is one being resumed; clearing that bit
        // restores its state, so the same frame continues instead of a new one being made.
        val frame = if (continuation is ReadRecordsContinuation<*> && continuation.resultState and Int.MIN_VALUE != 0) {
            continuation.resultState -= Int.MIN_VALUE
            continuation
        } else {
            ReadRecordsContinuation<Record>(this, continuation)
        }
        return when (frame.resultState) {
            0 -> {
                // State moves to 1 before the read starts, so a later resume of this frame lands
                // in the result branch below.
                frame.resultState = 1
                @Suppress("UNCHECKED_CAST")
                (read as (Any?, Any?, Any?) -> Any?)(this, request, frame)
            }
            1 -> {
                ResultHolder.throwOnFailure(frame.result)
                frame.result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }.also { if (it === COROUTINE_SUSPENDED) return it }
    }

    private companion object {
        val read: suspend (HealthConnectClientImpl, RecordReadRequest<Any>) -> Any = { client, request -> ReadRecordsLambda(client, request) }
    }
}
