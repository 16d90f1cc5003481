/*
 * Plain value types describing one Health Connect read: its time range, the writing apps to keep
 * and the page to fetch. The platform layer turns them into platform filters and builders.
 */
package app.core

import java.time.Instant
import java.time.LocalDateTime
import kotlin.reflect.KClass

/**
 * The time range a Health Connect request covers: either instants, or local date-times when a
 * local bound is set. A missing bound leaves that side open.
 */
data class TimeRangeFilter(
    val startTime: Instant? = null,
    val endTime: Instant? = null,
    val localStartTime: LocalDateTime? = null,
    val localEndTime: LocalDateTime? = null
) {
    /**
     * Example: TimeRangeFilter(startTime = a, localEndTime = b) is local-based, because one local
     * bound is enough.
     */
    val isBasedOnLocalTime: Boolean
        get() = localStartTime != null || localEndTime != null
}

/** The app that wrote a Health Connect record. */
data class DataOrigin(val packageName: String)

/**
 * A request for one page of records of [recordType]. Without a page token the first page is read
 * in [ascendingOrder]; with one, the page it names.
 */
class RecordReadRequest<out T : Any>(
    val recordType: KClass<out T>,
    val timeRangeFilter: TimeRangeFilter,
    val dataOriginFilter: Set<DataOrigin> = emptySet(),
    val ascendingOrder: Boolean = true,
    val pageSize: Int = 1000,
    val pageToken: String? = null
)
