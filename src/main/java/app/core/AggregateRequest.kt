/*
 * Describes an aggregate query by its record types, time range and data origins, with equality
 * over all three fields.
 */
package app.core

class AggregateRequest(
    val dataTypes: Set<ApiKey<*>>,
    val timeRangeFilter: TimeRangeFilter,
    val dataOriginFilter: Set<DataOrigin>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AggregateRequest
        if (dataTypes != other.dataTypes) return false
        if (timeRangeFilter != other.timeRangeFilter) return false
        if (dataOriginFilter != other.dataOriginFilter) return false
        return true
    }

    /**
     * Folds the three field hashes in field order with a multiplier of 31, using the same fields
     * that equals compares.
     */
    override fun hashCode(): Int = (dataTypes.hashCode() * 31 + timeRangeFilter.hashCode()) * 31 + dataOriginFilter.hashCode()
}
