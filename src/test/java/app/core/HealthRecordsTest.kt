/*
 * Exercises the Health Connect model types: record constructors that validate their values, units
 * compared by converted amount, exercise route checks and the aggregation fallback.
 * RecordAggregator.process feeds records to an AggregationState, which passes each record that
 * overlaps its local time range to the callback and throws on types or samples it cannot place.
 * The last test checks that a key from extension 10 is refused on the lower version the test
 * environment reports.
 */
package app.core

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J23: Health Connect record types, time ranges, units and the aggregation fallback. */
@RunWith(RobolectricTestRunner::class)
class HealthRecordsTest {
    private val metadata = Metadata()
    private val t0 = Instant.parse("2024-05-01T10:00:00Z")

    private fun at(time: String) = Instant.parse("2024-05-01T${time}Z")

    @Test
    fun recordsKeepTheirValuesInRange() {
        // Records compare by value, so two built from equal arguments are equal.
        assertEquals(BodyFatRecord(t0, null, Percent(20.0), metadata), BodyFatRecord(t0, null, Percent(20.0), metadata))
        val over = assertThrows(IllegalArgumentException::class.java) { BodyFatRecord(t0, null, Percent(100.5), metadata) }
        // Percent must lie between 0 and 100, and the message repeats the rejected value.
        assertEquals("percentage must not be more than 100.0%, currently 100.5%.", over.message)
        assertThrows(IllegalArgumentException::class.java) { BodyFatRecord(t0, null, Percent(-1.0), metadata) }

        LeanBodyMassRecord(t0, ZoneOffset.UTC, Mass(70.0, Mass.Type.KILOGRAMS), metadata)
        // From Android 14 the platform record checks the mass: 0 to 1000 kg, in any unit.
        assertThrows(IllegalArgumentException::class.java) { LeanBodyMassRecord(t0, null, Mass(2300.0, Mass.Type.POUNDS), metadata) }

        assertThrows(IllegalArgumentException::class.java) {
            PlannedExerciseSessionRecord(t0, null, t0, null, metadata, true, 0, null, arrayListOf<Any>(), null, null)
        }
    }

    @Test
    fun unitsCompareAcrossUnits() {
        // Masses equal after conversion are equal and hash alike, so hashCode must use the
        // converted amount.
        assertEquals(Mass(1.0, Mass.Type.KILOGRAMS), Mass(1000.0, Mass.Type.GRAMS))
        assertEquals(Mass(1.0, Mass.Type.KILOGRAMS).hashCode(), Mass(1000.0, Mass.Type.GRAMS).hashCode())
        // 1000 kg is less than 2300 lb (about 1043 kg), and one mile (about 1.609 km) exceeds 1.5
        // km.
        assertTrue(Mass(1000.0, Mass.Type.KILOGRAMS) < Mass(2300.0, Mass.Type.POUNDS))
        assertTrue(Distance(1.0, Distance.Unit.MILES) > Distance(1.5, Distance.Unit.KILOMETERS))
    }

    @Test
    fun anExerciseRouteNeedsDistinctTimesAndValidLocations() {
        // Builds a location at longitude 11 with the given time, latitude and accuracy.
        fun location(time: Instant, latitude: Double = 48.0, accuracy: Distance? = null) =
            ExerciseRoute.Location2(time, latitude, 11.0, accuracy, null, null)
        // The order given does not matter; equal times do.
        ExerciseRoute(arrayListOf(location(t0.plusSeconds(5)), location(t0)))
        assertThrows(IllegalArgumentException::class.java) { ExerciseRoute(arrayListOf(location(t0), location(t0))) }
        // A latitude beyond 90 degrees is refused.
        assertThrows(IllegalArgumentException::class.java) { location(t0, latitude = 90.5) }
        val accuracy = assertThrows(IllegalArgumentException::class.java) { location(t0, accuracy = Distance(-1.0, Distance.Unit.FEET)) }
        // The message keeps the unit the value was given in.
        assertEquals("horizontalAccuracy must not be less than 0.0 feet, currently -1.0 feet.", accuracy.message)
    }

    @Test
    fun theFallbackAddsTheRecordsThatLieInTheLocalRange() {
        val added = mutableListOf<Record>()
        // Every record below uses offset +02:00, so UTC 10:00 to 11:00 maps onto this local range.
        val range = LocalTimeRange(LocalDateTime.parse("2024-05-01T12:00"), LocalDateTime.parse("2024-05-01T13:00"))
        val state = AggregationState(range) { added += it }
        val plus2 = ZoneOffset.ofHours(2)
        val instantIn = InstantRecord(at("10:30:00"), plus2, metadata)
        val instantAtEnd = InstantRecord(at("11:00:00"), plus2, metadata)
        val edgeOnly = MeasuredRecord(at("09:00:00"), plus2, at("10:00:00"), plus2, 100, metadata)
        val overlapping = MeasuredRecord(at("10:50:00"), plus2, at("11:30:00"), plus2, 100, metadata)
        val noValue = MeasuredRecord(at("10:10:00"), plus2, at("10:20:00"), plus2, null, metadata)
        val series = SeriesRecord(at("09:00:00"), plus2, at("10:30:00"), plus2,
            listOf(PointSeries.Point(at("09:00:00")), ReadingSeries.Reading(at("10:10:00"))), metadata)
        val emptySeries = SeriesRecord(at("10:00:00"), plus2, at("10:30:00"), plus2, emptyList<Any>(), metadata)

        // In local time instantIn at 12:30 is inside, instantAtEnd at 13:00 sits on the excluded
        // end, edgeOnly 11:00 to 12:00 ends where the range starts, overlapping 12:50 to 13:30
        // overlaps, noValue lies inside but has no value, series 11:00 to 12:30 overlaps, and
        // emptySeries has no samples; added records keep input order.
        runBlocking { RecordAggregator<Any>(state).process(listOf(instantIn, instantAtEnd, edgeOnly, overlapping, noValue, series, emptySeries)) }
        assertEquals(listOf(instantIn, overlapping, series), added)
    }

    @Test
    fun theFallbackStopsAtARecordItCannotPlace() {
        val added = mutableListOf<Record>()
        val range = LocalTimeRange(LocalDateTime.parse("2024-05-01T00:00"), LocalDateTime.parse("2024-05-02T00:00"))
        val state = AggregationState(range) { added += it }
        val first = InstantRecord(t0, ZoneOffset.UTC, metadata)
        val bodyFat = assertThrows(IllegalStateException::class.java) {
            // Processing stops at the first record it cannot place, while records before it stay
            // added.
            runBlocking { RecordAggregator<Any>(state).process(listOf(first, BodyFatRecord(t0, null, Percent(20.0), metadata))) }
        }
        // The message names the record type without its Record suffix.
        assertEquals("Unsupported record type for aggregation fallback: BodyFat", bodyFat.message)
        assertEquals(listOf(first), added)

        // A series whose sample is a plain string, neither a Point nor a Reading, cannot be placed
        // either.
        val oddSample = SeriesRecord(t0, null, t0.plusSeconds(60), null, listOf("10:00"), metadata)
        assertThrows(IllegalStateException::class.java) { runBlocking { RecordAggregator<Any>(state).process(listOf(oddSample)) } }
    }

    @Test
    fun metricsAddedInExtension10AreRefusedBelowIt() {
        // The environment reports an extension version below 10, so SupplementalApis.SECOND is
        // refused while a plain ApiKey passes.
        assertTrue(ServiceVersion.current() < 10)
        assertFalse(KeyAccessPolicy.isAllowed(SupplementalApis.SECOND))
        assertTrue(KeyAccessPolicy.isAllowed(ApiKey<Double>()))
    }
}
