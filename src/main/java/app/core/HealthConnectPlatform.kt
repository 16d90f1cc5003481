/*
 * Converts the app's request types into the platform's Health Connect objects. Extension level
 * checks decide which record classes exist, and RecordMappings names the platform class for each.
 * Small builders set origins, order and page token, while TimeRangeFilters and DataOrigins map the
 * filters. ReadRecordsCallback hands the platform's answer back to a waiting coroutine.
 */
package app.core

import android.health.connect.HealthConnectException
import android.health.connect.LocalTimeRangeFilter
import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.ReadRecordsResponse
import android.health.connect.TimeInstantRangeFilter
import android.os.Build
import android.os.OutcomeReceiver
import android.os.ext.SdkExtensions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import android.health.connect.datatypes.BodyFatRecord as PlatformBodyFatRecord
import android.health.connect.datatypes.DataOrigin as PlatformDataOrigin
import android.health.connect.datatypes.LeanBodyMassRecord as PlatformLeanBodyMassRecord
import android.health.connect.datatypes.PlannedExerciseSessionRecord as PlatformPlannedExerciseSessionRecord
import android.health.connect.datatypes.Record as PlatformRecord

/** The Health Connect SDK extension level of this device (0 before Android 11). */
object ServiceVersion {
    /**
     * Below Android 11 (R), the extension lookup is skipped and 0 is returned, so both checks in
     * SdkExtensions read false.
     */
    @JvmStatic
    fun current(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) else 0
}

/** Which record classes the device's Health Connect knows. */
object SdkExtensions {
    /**
     * Example: a level of 12 passes this check but not supportsLatestRecords, which needs 13.
     */
    fun supportsNewerRecords(): Boolean = ServiceVersion.current() >= 10

    fun supportsLatestRecords(): Boolean = ServiceVersion.current() >= 13
}

/** The platform record class for each record type, by the extension level that added it. */
object RecordMappings {
    val recordClasses: Map<KClass<*>, Class<out PlatformRecord>> = mapOf(
        BodyFatRecord::class to PlatformBodyFatRecord::class.java,
        LeanBodyMassRecord::class to PlatformLeanBodyMassRecord::class.java,
    )

    /**
     * Empty, so the level checked by supportsNewerRecords adds no record class here.
     */
    val newerRecordClasses: Map<KClass<*>, Class<out PlatformRecord>> = emptyMap()

    /**
     * Holds the one record class tied to the level that supportsLatestRecords checks.
     */
    val latestRecordClasses: Map<KClass<*>, Class<out PlatformRecord>> = mapOf(
        PlannedExerciseSessionRecord::class to PlatformPlannedExerciseSessionRecord::class.java,
    )
}

object RequestBuilders {
    /**
     * The cast is unchecked because Builder needs an exact Class<T> while the maps hold Class<out
     * PlatformRecord>; at run time only the erased Class is passed.
     */
    @Suppress("UNCHECKED_CAST")
    fun newBuilder(recordClass: Class<out PlatformRecord>) =
        ReadRecordsRequestUsingFilters.Builder(recordClass as Class<PlatformRecord>)
}

object FilterBuilders {
    /** Nothing to set up: the builders keep no state between requests. */
    fun initialize() {}

    /**
     * Takes one origin per call, so a filter of several origins needs one call for each.
     */
    fun addDataOrigin(builder: ReadRecordsRequestUsingFilters.Builder<*>, origin: PlatformDataOrigin) {
        builder.addDataOrigins(origin)
    }

    fun setAscending(builder: ReadRecordsRequestUsingFilters.Builder<*>, ascending: Boolean) {
        builder.setAscending(ascending)
    }
}

object PageTokenBuilders {
    fun setPageToken(builder: ReadRecordsRequestUsingFilters.Builder<*>, pageToken: Long) {
        builder.setPageToken(pageToken)
    }
}

object TimeRangeFilters {
    /**
     * When any local bound is set, the instant bounds are ignored; e.g. a filter with startTime
     * and localEndTime becomes a LocalTimeRangeFilter whose start is the null localStartTime.
     */
    fun toPlatform(filter: TimeRangeFilter): android.health.connect.TimeRangeFilter =
        if (filter.isBasedOnLocalTime) {
            LocalTimeRangeFilter.Builder().setStartTime(filter.localStartTime).setEndTime(filter.localEndTime).build()
        } else {
            TimeInstantRangeFilter.Builder().setStartTime(filter.startTime).setEndTime(filter.endTime).build()
        }
}

object DataOrigins {
    fun toPlatform(origin: DataOrigin): PlatformDataOrigin =
        PlatformDataOrigin.Builder().setPackageName(origin.packageName).build()
}

/** Resumes a waiting read with the platform's response, or with its failure. */
class ReadRecordsCallback(private val continuation: CancellableContinuation<Any>) :
    OutcomeReceiver<ReadRecordsResponse<PlatformRecord>, HealthConnectException> {
    /**
     * One of onResult and onError resumes the read; a resume after the coroutine was cancelled is
     * dropped by kotlinx.coroutines.
     */
    override fun onResult(result: ReadRecordsResponse<PlatformRecord>) {
        continuation.resume(result)
    }

    override fun onError(error: HealthConnectException) {
        continuation.resumeWithException(error)
    }
}
