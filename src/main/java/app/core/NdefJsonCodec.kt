/*
 * Turns JSON descriptions of NDEF records into NdefMessage objects: fromJson reads the top-level
 * "records" array, parseRecords maps each entry by its recordType, and toPayloadBytes recurses
 * into nested "records" arrays for smart-poster, ":name" and external records. The companion also
 * holds unrelated helpers: list copies and null checks, a lock-free walk along a segment chain
 * that can return the CLOSED marker, string and byte utilities, and a single-thread executor
 * dispatcher. Each instance reads a value from a supplier picked by its kind.
 */
package app.core

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.util.Base64
import android.view.Window
import java.io.Serializable
import java.util.AbstractList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

class NdefJsonCodec(@JvmField val kind: Int) : ValueSource, WindowHook {

    /**
     * Kind 2 narrows ProviderA's number to Int, kinds 3 and 4 read their own providers, and any
     * other kind, including 5, falls through to ProviderD; a supplier of another type fails the
     * cast.
     */
    override fun currentValue(): Any? {
        // Touch the registry so it is initialised before a value is read.
        ServiceRegistry.entries
        return when (kind) {
            2 -> (ProviderAFlags.supplier.get() as ProviderA).numericValue().toInt()
            3 -> (StoreFlags.supplier.get() as Store).value()
            4 -> (ConfigProviderFlags.supplier.get() as ConfigProvider).value()
            else -> (ProviderDFlags.supplier.get() as ProviderD).value()
        }
    }

    override fun applyWindow(window: Window) {
    }

    companion object {
        @JvmField
        var cachedCodec: SegmentNode? = null

        @JvmField
        val CLOSED = Marker("CLOSED", 3)

        @JvmField
        val KIND_TWO: NdefJsonCodec = NdefJsonCodec(2)

        @JvmField
        val KIND_THREE: NdefJsonCodec = NdefJsonCodec(3)

        @JvmField
        val KIND_FOUR: NdefJsonCodec = NdefJsonCodec(4)

        @JvmField
        val KIND_FIVE: NdefJsonCodec = NdefJsonCodec(5)

        @JvmField
        val userPropertyKeys: Array<String> = arrayOf(
            "firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
            "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
            "ga_session_id", "last_gclid", "gbraid", "session_number", "session_id"
        )

        /**
         * Lines up by position with userPropertyKeys, 16 entries each, so "first_open_time" pairs
         * with "_fot", and both "ga_session_number" and "session_number" pair with "_sno".
         */
        @JvmField
        val userPropertyAliases: Array<String> = arrayOf(
            "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_gbraid", "_sno", "_sid"
        )

        /** Builds an NdefMessage from a JSON object holding a "records" array. */
        @JvmStatic
        fun fromJson(json: String): NdefMessage {
            // A missing "records" key acts as an empty array; malformed JSON throws JSONException.
            val arr = JSONObject(json).optJSONArray("records") ?: JSONArray()
            // With allowUnknownTypes off, ":name" types reach the unsupported-type check and
            // throw.
            val records = parseRecords(arr, allowUnknownTypes = false)
            // NdefMessage needs at least one record, so an empty list becomes a single TNF_EMPTY
            // record.
            return NdefMessage(if (records.isEmpty()) arrayOf(NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)) else records.toTypedArray())
        }

        /** Encodes nested records as an NDEF message payload, or returns `data` when there are none. */
        @JvmStatic
        fun toPayloadBytes(arr: JSONArray?, data: ByteArray): ByteArray =
            arr?.takeIf { it.length() > 0 }?.let { NdefMessage(parseRecords(it, allowUnknownTypes = true).toTypedArray()).toByteArray() } ?: data

        /**
         * Converts a "records" JSON array to NdefRecords. `allowUnknownTypes` additionally
         * accepts ":name" record types as well-known types named "name".
         */
        @JvmStatic
        fun parseRecords(arr: JSONArray, allowUnknownTypes: Boolean): ArrayList<NdefRecord> {
            val out = ArrayList<NdefRecord>(arr.length())
            for (i in 0 until arr.length()) {
                val r = arr.getJSONObject(i)
                // A missing recordType reads as "", which has no colon and is rejected as
                // unsupported.
                val t = r.optString("recordType", "")
                val idStr = r.optString("id", "")
                val id = idStr.toByteArray(Charsets.UTF_8)
                val dataStr = r.optString("data", "")
                val data = if (dataStr.isEmpty()) ByteArray(0) else Base64.decode(dataStr, Base64.DEFAULT)
                val record: NdefRecord = when {
                    t == "empty" -> NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)
                    t == "text" -> {
                        // NDEF text record: payload = [status][lang][text], status = lang byte length,
                        // bit 7 set for UTF-16.
                        val langStr = r.optString("lang", "en").ifEmpty { "en" }
                        val lang = langStr.toByteArray(Charsets.US_ASCII)
                        // The language length shares the status byte with the UTF-16 flag and only
                        // gets its low six bits, hence the 63 limit.
                        if (lang.size > 63) throw IllegalArgumentException("lang is too long")
                        val utf16 = r.optString("encoding", "utf-8").lowercase().startsWith("utf-16")
                        // For example "en" gives status 0x02, or 0x82 with a utf-16 encoding.
                        val status = ((if (utf16) 0x80 else 0) or lang.size).toByte()
                        // The text bytes in data are used as given; "encoding" only sets the flag
                        // and does not convert them.
                        val payload = byteArrayOf(status) + lang + data
                        NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, id, payload)
                    }
                    // data is read as a UTF-8 URI; createUri compresses a known prefix into the
                    // first payload byte, and the record is rebuilt to keep the id.
                    t == "url" -> NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, id,
                        NdefRecord.createUri(String(data, Charsets.UTF_8)).payload)
                    t == "absolute-url" -> NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, data, id, ByteArray(0))
                    // mime: mediaType "" or missing -> "application/octet-stream".
                    t == "mime" -> {
                        val media = r.optString("mediaType", "").ifEmpty { "application/octet-stream" }
                        NdefRecord(NdefRecord.TNF_MIME_MEDIA, media.toByteArray(Charsets.US_ASCII), id, data)
                    }
                    t == "unknown" -> NdefRecord(NdefRecord.TNF_UNKNOWN, null, id, data)
                    // A nested "records" array that holds records replaces "data" as the payload.
                    t == "smart-poster" -> NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_SMART_POSTER, id, toPayloadBytes(r.optJSONArray("records"), data))
                    // With the flag set, ":Sp" becomes a well-known record of type "Sp"; a lone
                    // ":" does not qualify and is rejected below.
                    allowUnknownTypes && t.startsWith(":") && t.length > 1 ->
                        NdefRecord(NdefRecord.TNF_WELL_KNOWN, t.substring(1).toByteArray(Charsets.US_ASCII), id, toPayloadBytes(r.optJSONArray("records"), data))
                    // Catches types without a colon (index -1) and types starting with one (index
                    // 0), such as "foo", or ":x" at top level.
                    t.indexOf(':') <= 0 -> throw IllegalArgumentException("Unsupported recordType: $t")
                    // "domain:type" -> external type record.
                    else -> NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, t.lowercase().toByteArray(Charsets.UTF_8), id, toPayloadBytes(r.optJSONArray("records"), data))
                }
                out.add(record)
            }
            return out
        }

        @JvmStatic
        fun checkElementsNotNull(list: List<*>) {
            // Reports the first null by index, so [a, null] fails with "Element at index 1 is
            // null".
            for (i in 0 until list.size) {
                if (list[i] == null) {
                    throw NullPointerException("Element at index $i is null")
                }
            }
        }

        /**
         * Copies into a new ArrayList, except the shared empty list (matched by identity, so an
         * empty ArrayList is still copied) and an UnmodifiableListCopy, which are wrapped in
         * LazyMutableList.
         */
        @JvmStatic
        fun <T> copyOf(list: List<T>): AbstractList<T> =
            if (list !== emptyList<T>() && list !is UnmodifiableListCopy<*>) ArrayList(list) else LazyMutableList(list)

        @JvmStatic
        fun countNonNull(
            first: Serializable?,
            second: Serializable?,
            third: Serializable?,
            fourth: Serializable?,
            vararg rest: Any?,
        ): Int {
            // Counts the four fixed slots, then the varargs: ("a", null, 1, null, null, "b") gives
            // 3.
            var count = if (first != null) 1 else 0
            if (second != null) count++
            if (third != null) count++
            if (fourth != null) count++
            for (value in rest) {
                if (value != null) count++
            }
            return count
        }

        /**
         * Identity comes first, so null equals null; a null a against a non-null b is false, and
         * otherwise a.equals(b) decides.
         */
        @JvmStatic
        fun nullSafeEquals(a: Any?, b: Any?): Boolean = a === b || a != null && a.equals(b)

        /**
         * Walks the segment chain from `start` until a live segment with at least `id` is reached,
         * appending new segments as needed. Returns [CLOSED] if the chain has been closed.
         */
        @JvmStatic
        fun findSegment(start: ChainSegment, id: Long, createSegment: (Long, ChainSegment) -> ChainSegment): Any {
            val next = ChainNode.nextUpdater
            var cur = start
            // Loops until cur has at least the wanted id and is not removed; removed segments are
            // passed over even when their id is large enough.
            while (cur.id < id || cur.isRemoved()) {
                val value = next.get(cur)
                if (value === CLOSED) return CLOSED
                val following = value as ChainSegment?
                if (following != null) {
                    cur = following
                    continue
                }
                // With no successor, a new segment with the next id is linked by CAS, so only one
                // racing thread wins; a loser loops and follows the winner's segment. Starting at
                // id 3 and asking for 5 links 4, then 5.
                val newTail = createSegment(cur.id + 1, cur)
                if (next.compareAndSet(cur, null, newTail)) {
                    if (cur.isRemoved()) cur.remove()
                    cur = newTail
                }
            }
            return cur
        }

        /** Returns the enum constant whose value is 0, or null if there is none. */
        @JvmStatic
        fun identityOrNull(type: Class<*>): ValueEnum? {
            // enumConstants is null for a non-enum class, so type must be an enum whose constants
            // implement ValueEnum.
            val constants = type.enumConstants
            // When several constants have value 0 the first declared wins; a constant not
            // implementing ValueEnum throws ClassCastException.
            return constants.firstOrNull { (it as ValueEnum).value == 0 } as ValueEnum?
        }

        @JvmStatic
        fun <T> immutableCopyOf(name: String, list: List<T>): List<T> {
            var source = list
            if (source is LazyMutableList<*>) {
                source = (source as LazyMutableList<T>).mutableList
            }
            // The shared empty list and an existing UnmodifiableListCopy are returned as is,
            // without the null check; any other list is copied, and a null fails with
            // "name.contains(null)", e.g. "tags.contains(null)".
            if (source !== emptyList<T>() && source !is UnmodifiableListCopy<*>) {
                val result = UnmodifiableListCopy(source)
                require(!(result as List<Any?>).contains(null)) { "$name.contains(null)" }
                return result
            }
            return source
        }

        @JvmStatic
        fun <T> newMutableList(): LazyMutableList<T> = LazyMutableList(emptyList())

        @JvmStatic
        fun newSingleThreadDispatcher(name: String): ExecutorDispatcher {
            val threadNumber = AtomicInteger()
            // The pool has one worker thread; the unconfigurable wrapper hides its scheduling and
            // tuning methods from callers that cast the service.
            val service: ExecutorService = Executors.unconfigurableExecutorService(
                Executors.newScheduledThreadPool(1, NamedThreadFactory(name, threadNumber))
            )
            return ExecutorDispatcher(service)
        }

        @JvmStatic
        fun <T> redactElements(list: MutableList<T>, adapter: RedactingAdapter<T>) {
            // Replaces elements in place by index, so the list must support set; a read-only list
            // throws UnsupportedOperationException.
            for (i in 0 until list.size) {
                list[i] = adapter.redact(list[i])
            }
        }

        /** Escapes the characters `,[]{}\` with a backslash. */
        @JvmStatic
        fun sanitize(value: String): String {
            // "a,b{c}" becomes "a\,b\{c\}", and a backslash is doubled.
            val builder = StringBuilder(value.length)
            for (c in value) {
                if (c in ",[]{}\\") {
                    builder.append('\\')
                }
                builder.append(c)
            }
            return builder.toString()
        }

        /** True unless `b` is a UTF-8 continuation byte (0x80..0xBF). */
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean = b > -65

        @JvmStatic
        fun concat(vararg arrays: ByteArray): ByteArray {
            // Sums the sizes first, then copies each array at the running offset: [1,2] and [3]
            // give [1,2,3].
            var total = 0
            for (array in arrays) {
                total += array.size
            }
            val out = ByteArray(total)
            var offset = 0
            for (array in arrays) {
                System.arraycopy(array, 0, out, offset, array.size)
                offset += array.size
            }
            return out
        }

        /**
         * A CharSequence is returned as it is; any other value goes through toString.
         */
        @JvmStatic
        fun toCharSequence(value: Any): CharSequence =
            if (value is CharSequence) value else value.toString()
    }
}
