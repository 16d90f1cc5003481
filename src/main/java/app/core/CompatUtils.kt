/*
 * Combines a kind-switched object with a companion of shared helpers. As a ValueSource, get()
 * picks a provider holder by kind and reads one value from it. As a WebView provider factory, it
 * reports no features or properties and throws on every creation call. The companion parses and
 * formats durations, maps instants to day ranges, checks recurrence rules, copies collections into
 * arrays and caches an instant-app check. Its mutable state is durationBuffer, which is written by
 * formatDuration and copied by appendDuration under BUFFER_LOCK, plus the context/isInstantApp
 * cache.
 */
package app.core

import android.content.Context
import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

class CompatUtils(@JvmField val kind: Int) : WebViewProviderFactory, WebViewFactoryInterface, ValueSource {
    /**
     * Kinds 13 to 28 each map to one holder call. Every other kind, including 5, 11, 12 and 29
     * from the companion, falls through to ProviderHolderF. Several results pass through toInt(),
     * so the boxed value is an Int.
     */
    override fun get(): Any = when (kind) {
        13 -> ProviderHolderA.s.get().F().toInt()
        14 -> ProviderHolderA.s.get().b()
        15 -> ProviderHolderA.s.get().h()
        16 -> ProviderHolderA.s.get().J()
        17 -> ProviderHolderA.s.get().M()
        18 -> ProviderHolderA.s.get().D()
        19 -> ProviderHolderA.s.get().m()
        20 -> ProviderHolderA.s.get().o().toInt()
        21 -> ProviderHolderA.s.get().S().toInt()
        22 -> ProviderHolderB.s.get().b().toInt()
        23 -> ProviderHolderA.s.get().g().toInt()
        24 -> ProviderHolderA.s.get().H()
        25 -> ProviderHolderC.s.get().b()
        26 -> CachedValueHolder.INSTANCE.get().b()
        27 -> ProviderHolderA.s.get().E()
        28 -> ProviderHolderE.s.get().c()
        else -> ProviderHolderF.s.get().b()
    }
    override fun getSupportedFeatures(): Array<String> = EMPTY_STRINGS
    /**
     * This method, getStatics and getWebkitToCompatConverter all throw rather than return, so any
     * caller reaching them through this object fails immediately.
     */
    override fun createWebView(web: WebView?): WebViewProviderBoundaryInterface = throw UnsupportedOperationException(
        "This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily"
    )

    override fun getProperty(name: String?, arg2: String?): String? = null
    override fun getStatics(): StaticsBoundaryInterface = throw UnsupportedOperationException(
        "This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily"
    )

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface = throw UnsupportedOperationException(
        "This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily"
    )

    companion object {
        @JvmField val KIND_5 = CompatUtils(5)
        @JvmField val KIND_11 = CompatUtils(11)
        @JvmField val KIND_12 = CompatUtils(12)
        @JvmField val KIND_13 = CompatUtils(13)
        @JvmField val KIND_14 = CompatUtils(14)
        @JvmField val KIND_15 = CompatUtils(15)
        @JvmField val KIND_16 = CompatUtils(16)
        @JvmField val KIND_17 = CompatUtils(17)
        @JvmField val KIND_18 = CompatUtils(18)
        @JvmField val KIND_19 = CompatUtils(19)
        @JvmField val KIND_20 = CompatUtils(20)
        @JvmField val KIND_21 = CompatUtils(21)
        @JvmField val KIND_22 = CompatUtils(22)
        @JvmField val KIND_23 = CompatUtils(23)
        @JvmField val KIND_24 = CompatUtils(24)
        @JvmField val KIND_25 = CompatUtils(25)
        @JvmField val KIND_26 = CompatUtils(26)
        @JvmField val KIND_27 = CompatUtils(27)
        @JvmField val KIND_28 = CompatUtils(28)
        @JvmField val KIND_29 = CompatUtils(29)
        // These two fields are the cache that isInstantApp(context) fills and reads under its lock.
        @JvmField var context: Context? = null

        @JvmField var isInstantApp: Boolean? = null

        // Returns a pair of UTC midnights covering the local calendar days from start through end.
        // In UTC, start 129600000 and end 216000000 give startDay 86400000 and endDay 172800000.
        // Because end falls at 12:00, endDay becomes 259200000.
        @JvmStatic
        fun dayRange(start: Long, end: Long): Pair<Long, Long> {
            val zone = TimeZone.getDefault()
            // If both bounds already fall on UTC midnights, return them unchanged.
            if (start % 86400000L == 0L && end % 86400000L == 0L && end > start) {
                return Pair(start, end)
            }
            val startDay = startOfDayUtc(start, zone)
            var endDay = startOfDayUtc(end, zone)
            val cal = java.util.Calendar.getInstance(zone, java.util.Locale.US).apply { timeInMillis = end }
            // If end is not local midnight, push to the next day.
            if (cal.get(java.util.Calendar.HOUR_OF_DAY) != 0 || cal.get(java.util.Calendar.MINUTE) != 0 ||
                cal.get(java.util.Calendar.SECOND) != 0 || cal.get(java.util.Calendar.MILLISECOND) != 0) {
                endDay += 86400000L
            }
            // If end is a local midnight on start's day or earlier, the two days coincide or
            // invert, so the span is widened to exactly one day.
            if (endDay <= startDay) endDay = startDay + 86400000L
            return Pair(startDay, endDay)
        }

        // Accepts an optional sign, then P, weeks, days, then hours, minutes and seconds, with the
        // T optional. M therefore always means minutes, so P5M is five minutes. Input is trimmed
        // and upper-cased first. Example: -P1DT2H gives 86400000 + 7200000 = 93600000, returned as
        // -93600000.
        @JvmStatic
        fun parseDuration(value: String): Long {
            val pattern = Pattern.compile("^([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?$")
                .toRegex()
            val match = pattern.matchEntire(value.trim().uppercase(java.util.Locale.US))
            val m = match ?: throw IllegalArgumentException("Not a duration: $value")
            val sign = m.groupValues[1]
            val weeks = m.groupValues[2]
            val days = m.groupValues[3]
            val hours = m.groupValues[4]
            val minutes = m.groupValues[5]
            val seconds = m.groupValues[6]
            // Reject strings with no components at all.
            if (listOf(weeks, days, hours, minutes, seconds).all { it.isEmpty() }) {
                throw IllegalArgumentException("Not a duration: $value")
            }
            // A digit run too long for a Long makes toLong throw NumberFormatException.
            val total = parseLongOrZero(weeks) * 7 * 86400000L +
                parseLongOrZero(days) * 86400000L +
                parseLongOrZero(hours) * 3600000 +
                parseLongOrZero(minutes) * 60000 +
                parseLongOrZero(seconds) * 1000
            return if (sign == "-") -total else total
        }

        // An unmatched optional group yields an empty string, which counts as zero here.
        @JvmStatic
        fun parseLongOrZero(value: String): Long =
            if (value.isEmpty()) 0 else value.toLong()

        // Shared scratch space that formatDuration overwrites on every call. Read it only under
        // BUFFER_LOCK, as appendDuration does.
        @JvmField
        var durationBuffer = CharArray(24)
        @JvmField val BUFFER_LOCK = Any()

        // The format and the copy run under one lock, so another caller cannot overwrite
        // durationBuffer between them.
        @JvmStatic
        fun appendDuration(duration: Long, builder: StringBuilder) {
            val length: Int
            synchronized(BUFFER_LOCK) {
                length = formatDuration(duration)
                builder.append(durationBuffer, 0, length)
            }
        }

        // Writes a compact form such as +1d2h3m4s5ms into durationBuffer and returns its length.
        @JvmStatic
        fun formatDuration(durationMillis: Long): Int {
            if (durationBuffer.size < 0) durationBuffer = CharArray(0)
            val buf = durationBuffer
            if (durationMillis == 0L) {
                buf[0] = '0'
                return 1
            }

            var value = durationMillis
            val sign: Char
            if (value > 0L) {
                sign = '+'
            } else {
                value = -value
                sign = '-'
            }

            val millis = (value % 1000L).toInt()
            var seconds = kotlin.math.floor((value / 1000L).toDouble()).toInt()
            var days = 0
            if (seconds >= 86400) {
                days = seconds / 86400
                seconds -= 86400 * days
            }
            var hours = 0
            if (seconds >= 3600) {
                hours = seconds / 3600
                seconds -= hours * 3600
            }
            var minutes = 0
            if (seconds >= 60) {
                minutes = seconds / 60
                seconds -= minutes * 60
            }

            buf[0] = sign
            // Passing idx != 1 as force means that once any larger unit is written, every smaller
            // unit is written even at zero. So 3600000 gives +1h0m0s0ms, while 1005 gives +1s5ms.
            var idx = appendUnit(buf, days, 'd', 1, false, 0)
            idx = appendUnit(buf, hours, 'h', idx, idx != 1, 0)
            idx = appendUnit(buf, minutes, 'm', idx, idx != 1, 0)
            idx = appendUnit(buf, seconds, 's', idx, idx != 1, 0)
            // Milliseconds are always written, and the trailing 's' turns unit 'm' into ms. For
            // example, 90061005 traces to +1d1h1m1s5ms, 12 chars.
            idx = appendUnit(buf, millis, 'm', idx, true, 0)
            buf[idx] = 's'
            return idx + 1
        }

        // Writes value followed by its unit char; nothing is written for a zero value unless forced.
        @JvmStatic
        fun appendUnit(buf: CharArray, value: Int, digits: Char, idx: Int, force: Boolean, prefix: Int): Int {
            var idx2 = idx
            var value2 = value
            if (value2 <= 0 && !force) {
                return idx2
            }
            // A prefix of 3 or 2 pads a forced value to that many digits. Every caller here passes
            // 0, so the value alone decides the digit count.
            if (prefix >= 3 && force || value2 > 99) {
                val digit = value2 / 100
                buf[idx2] = (digit + 48).toChar()
                idx2++
                value2 -= digit * 100
            }
            // A hundreds digit written above forces the tens digit too, so 105 is written as 105,
            // not 15.
            if (prefix >= 2 && force || value2 > 9 || idx2 != idx) {
                val digit = value2 / 10
                buf[idx2] = (digit + 48).toChar()
                idx2++
                value2 -= digit * 10
            }
            buf[idx2] = (value2 + 48).toChar()
            buf[idx2 + 1] = digits
            return idx2 + 2
        }

        // Recomputes only when nothing is cached or the application context differs by identity
        // from the cached one. When PlatformVersion.isAtLeastO() holds, it asks the
        // PackageManager. Otherwise it answers true only if the named runtime class loads through
        // the given context's class loader.
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val appContext = context.applicationContext
            val cachedContext = CompatUtils.context
            if (cachedContext == null || isInstantApp == null || cachedContext !== appContext) {
                // Clearing first means an exception during lookup leaves no stale answer, and the
                // next call retries.
                isInstantApp = null
                if (PlatformVersion.isAtLeastO()) {
                    isInstantApp = appContext.packageManager.isInstantApp
                } else {
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        isInstantApp = true
                    } catch (ex: ClassNotFoundException) {
                        isInstantApp = false
                    }
                }
                CompatUtils.context = appContext
            }
            return isInstantApp ?: false
        }

        // Without lastDate, the rule passes unless a semicolon-separated key before '=' is UNTIL
        // or COUNT, in any case, so FREQ=DAILY;count=5 throws. With lastDate, it returns whether
        // lastDate - seriesStart reaches baseInterval: start 0, last 86400000 and interval
        // 86400000 give true.
        @JvmStatic
        fun checkRule(rule: String, lastDate: Long?, seriesStart: Long, baseInterval: Long): Boolean {
            if (lastDate == null) {
                val parts = rule.split(";")
                for (part in parts) {
                    val trimmed = part.trim().substringBefore("=").uppercase(java.util.Locale.US)
                    if (trimmed == "UNTIL") throw IllegalStateException("bounded series without LAST_DATE")
                    if (trimmed == "COUNT") throw IllegalStateException("bounded series without LAST_DATE")
                }
                return true
            } else {
                val span = lastDate - seriesStart
                return span >= baseInterval
            }
        }

        @JvmField val STATE_PENDING = Marker("PENDING", 3)
        @JvmField val segmentLock = Any()

        @JvmField val STATE_NONE = Marker("NONE", 3)

        // Copies the elements, growing or trimming the array if the collection's size changes while iterating.
        @JvmStatic fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var index = 0
                    while (true) {
                        val grown = index + 1
                        result[index] = iterator.next()
                        if (grown >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Capacity grows about 1.5x, so grown 4 gives (4*3+1) ushr 1 = 6. If
                            // that overflows to a value not above grown, a fixed cap is used, and
                            // reaching the cap throws OutOfMemoryError.
                            var newCapacity = grown * 3 + 1 ushr 1
                            if (newCapacity <= grown) {
                                newCapacity = 2147483645
                                if (grown >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newCapacity)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements arrived than size() reported, so the array is trimmed
                            // to the count read.
                            return Arrays.copyOf(result, grown)
                        }
                        index = grown
                    }
                }
            }
            // An empty collection, or one whose iterator yields nothing, gets the shared
            // EMPTY_OBJECTS array.
            return EMPTY_OBJECTS
        }

        // Fills destination when size() fits, otherwise a new array of destination's component
        // type, and nulls the slot after the last element when room is left. A 5-slot destination
        // with 2 elements returns [a, b, null, …], leaving slots 3 and 4 untouched.
        @JvmStatic fun toTypedArray(collection: Collection<*>, destination: Array<Any?>): Array<Any?> {
            val size = collection.size
            var index = 0
            if (size == 0) {
                if (destination.isNotEmpty()) {
                    destination[0] = null
                    return destination
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var capacity = if (size <= destination.size) destination else java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
                    while (true) {
                        val grown = index + 1
                        capacity[index] = iterator.next()
                        if (grown >= capacity.size) {
                            if (!iterator.hasNext()) {
                                return capacity
                            }
                            var newCap = grown * 3 + 1 ushr 1
                            if (newCap <= grown) {
                                newCap = 2147483645
                                if (grown >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            capacity = Arrays.copyOf(capacity, newCap)
                        } else if (!iterator.hasNext()) {
                            // When growth or allocation produced a separate array, it is trimmed
                            // to the count read instead.
                            if (capacity === destination) {
                                destination[grown] = null
                                return destination
                            }
                            return Arrays.copyOf(capacity, grown)
                        }
                        index = grown
                    }
                }
                // Reached when size() was nonzero but the iterator was empty, and handled like an
                // empty collection.
                if (destination.isNotEmpty()) {
                    destination[0] = null
                }
            }
            return destination
        }

        // Midnight UTC of the calendar day on which millis falls in the given zone.
        @JvmStatic
        fun startOfDayUtc(millis: Long, zone: TimeZone): Long {
            // The local date, not the local offset, sets the result. For example, 23:30 UTC seen
            // from a zone two hours ahead is already the next day, so that day's UTC midnight is
            // returned.
            val locale = Locale.US
            val local = Calendar.getInstance(zone, locale)
            local.timeInMillis = millis
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), locale)
            // clear() zeroes the time fields, which set() with only a date would leave as they
            // were.
            utc.clear()
            utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
            return utc.timeInMillis
        }

        @JvmField val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
        @JvmField val EMPTY_STRINGS = arrayOf<String>()

        @JvmField val HEX_DIGITS_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        @JvmField val HEX_DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        @JvmField val HEX_DIGITS_LOWER_ALT = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        @JvmField val EMPTY_COMPLETIONS = arrayOfNulls<Completion<Any?>>(0)
    }
}
