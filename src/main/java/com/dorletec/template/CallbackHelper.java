/*
 * Drives NFC reader mode for the page. startReading, write and lock each record what the next tag
 * should get and turn reader mode on. onTagDiscovered takes that pending order, acts on the tag
 * and reports the outcome through the handler or the activity. stop clears every order and turns
 * reader mode off. serial and records turn the tag id and NDEF records into the JSON the page
 * reads.
 */
package com.dorletec.template;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.NdefJsonCodec;
import app.core.WebViewActionRunnable2;
import app.core.WebViewCallbacks;
import app.core.WebViewHandler;
import app.core.WebViewTask;
import app.core.WebViewTask2;
import app.core.WebViewTask3;

/**
 * The page's NFC (LazyProvider kind 12), in reader mode while the page reads, writes or locks: the
 * next tag is read (its NDEF message to window.__dispatchNDEFReading as {serialNumber, message:
 * {records}}, a failure to the NDEF reading error), written with the page's message (NdefJsonCodec;
 * a blank tag is formatted with it) or made read-only; writes and locks end as appmint:nfc.
 */
public final class CallbackHelper implements NfcAdapter.ReaderCallback {
    public final WebViewActivity activity;
    public final WebViewCallbacks requestSink;
    public final WebViewHandler handler;
    public final Runnable readingError;
    /** What the next tag gets: read, the message to write, or made read-only. */
    public boolean reading;
    public NdefMessage pendingWrite;
    public boolean pendingLock;

    public CallbackHelper(WebViewActivity activity, WebViewCallbacks requestSink, WebViewHandler handler, Runnable readingError) {
        this.activity = activity;
        this.requestSink = requestSink;
        this.handler = handler;
        this.readingError = readingError;
    }

    public void startReading() {
        reading = true;
        listen();
    }

    /** Writes messageJson ({records: [...]}) to the next tag; a malformed message throws at once. */
    public void write(String messageJson) throws JSONException {
        // The message is parsed before reader mode starts, so a malformed message never arms the
        // reader; a second write replaces the first.
        pendingWrite = NdefJsonCodec.fromJson(messageJson);
        listen();
    }

    public void lock() {
        // When a lock and a write both wait, the lock wins, because onTagDiscovered checks lock
        // first.
        pendingLock = true;
        handler.post(new WebViewActionRunnable2(12, activity));
        listen();
    }

    public void stop() {
        // With all three orders cleared, a tag arriving afterwards would do nothing even if reader
        // mode were still on.
        reading = false;
        pendingWrite = null;
        pendingLock = false;
        // getDefaultAdapter returns null on devices without NFC, and then there is nothing to
        // disable.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.disableReaderMode(activity);
        }
    }

    private void listen() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        // Without an adapter, or with NFC switched off, the page gets an error at once with an
        // empty serial; the pending order stays set until the next call or stop.
        if (adapter == null || !adapter.isEnabled()) {
            activity.notifyNfcResult("error", "", adapter == null ? "nfc_unavailable" : "nfc_off");
            return;
        }
        // Polls NFC-A, B, F and V tags; each call re-enables reader mode with this same callback,
        // so repeated calls still leave one listener.
        adapter.enableReaderMode(activity, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        String serial = serial(tag.getId());
        // The order is taken and cleared before any tag I/O, so a write or lock applies to exactly
        // one tag even if it fails; reading stays on for later tags.
        NdefMessage message = pendingWrite;
        boolean lock = pendingLock;
        pendingWrite = null;
        pendingLock = false;
        try {
            Ndef ndef = Ndef.get(tag);
            // A write or lock takes priority over reading, so a tag found while both are wanted is
            // not reported as read.
            if (lock || message != null) {
                // A tag without NDEF gets the message through format, which prepares the tag and
                // writes the message in one step.
                if (ndef == null && message != null) {
                    try (NdefFormatable blank = NdefFormatable.get(tag)) {
                        blank.connect();
                        blank.format(message);
                    }
                    handler.post(new WebViewTask3(activity, "formatted", 1));
                    return;
                }
                // try-with-resources closes the connection after the write or lock, and also on
                // failure.
                try (Ndef tech = ndef) {
                    tech.connect();
                    if (lock) {
                        // makeReadOnly returns false when the tag refuses; turning that into an
                        // IOException sends it to the same error path as other failures.
                        if (!tech.makeReadOnly()) {
                            throw new java.io.IOException("the tag can't be made read-only");
                        }
                        handler.post(new WebViewTask3(activity, "locked", 0));
                    } else {
                        tech.writeNdefMessage(message);
                        handler.post(new WebViewTask(activity, "written", 1));
                    }
                }
            } else if (reading) {
                // The cached message is what the tag held when it was discovered, so no extra read
                // is done; a tag without NDEF gives an empty records list.
                NdefMessage read = ndef == null ? null : ndef.getCachedNdefMessage();
                JSONObject event = new JSONObject().put("serialNumber", serial)
                        .put("message", new JSONObject().put("records", records(read)));
                handler.post(new WebViewTask2(activity, event.toString(), 2));
            }
        } catch (Exception e) {
            if (lock || message != null) {
                activity.notifyNfcResult("error", serial, String.valueOf(e.getMessage()));
            } else {
                handler.post(readingError);
            }
        }
    }

    /**
     * Lowercase two-digit hex bytes joined by colons, e.g. bytes 0x04, 0xA2, 0x1F give "04:a2:1f";
     * %02x formats a negative byte as its unsigned value, and an empty id gives "".
     */
    static String serial(byte[] id) {
        StringBuilder text = new StringBuilder();
        for (byte b : id) {
            text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
        }
        return text.toString();
    }

    /** The records as NdefJsonCodec reads them: {recordType, mediaType, id, data (base64), lang, encoding}. */
    static JSONArray records(NdefMessage message) throws JSONException {
        JSONArray records = new JSONArray();
        // A null message, from a tag without NDEF, yields an empty array.
        for (NdefRecord record : message == null ? new NdefRecord[0] : message.getRecords()) {
            byte[] payload = record.getPayload();
            byte[] type = record.getType();
            // The record id is read as UTF-8 and is "" when the record has none.
            JSONObject json = new JSONObject().put("id", new String(record.getId(), StandardCharsets.UTF_8));
            switch (record.getTnf()) {
                case NdefRecord.TNF_EMPTY:
                    json.put("recordType", "empty");
                    break;
                case NdefRecord.TNF_WELL_KNOWN:
                    if (Arrays.equals(type, NdefRecord.RTD_TEXT)) {
                        // A text record's status byte holds the language code's length in its low
                        // six bits and the encoding in its top bit, e.g. status 0x02 followed by
                        // "en" and "hi" gives lang "en", utf-8 and the text "hi".
                        int langLength = payload[0] & 0x3f;
                        json.put("recordType", "text").put("encoding", (payload[0] & 0x80) != 0 ? "utf-16" : "utf-8")
                                .put("lang", new String(payload, 1, langLength, StandardCharsets.US_ASCII));
                        // data keeps only the text after the status byte and language code, still
                        // in the encoding named.
                        payload = Arrays.copyOfRange(payload, 1 + langLength, payload.length);
                    } else if (Arrays.equals(type, NdefRecord.RTD_URI)) {
                        json.put("recordType", "url");
                        // toUri expands the record's abbreviated prefix, so data holds the full
                        // URI as UTF-8 rather than the raw payload.
                        payload = record.toUri().toString().getBytes(StandardCharsets.UTF_8);
                    } else {
                        // Well-known types other than text, URI and smart poster are named by
                        // their type prefixed with a colon, e.g. a type T becomes ":T".
                        json.put("recordType", Arrays.equals(type, NdefRecord.RTD_SMART_POSTER) ? "smart-poster"
                                : ":" + new String(type, StandardCharsets.US_ASCII));
                    }
                    break;
                case NdefRecord.TNF_MIME_MEDIA:
                    json.put("recordType", "mime").put("mediaType", new String(type, StandardCharsets.US_ASCII));
                    break;
                case NdefRecord.TNF_ABSOLUTE_URI:
                    json.put("recordType", "absolute-url");
                    // Absolute-URI records carry the URI in the type field, so data holds the type
                    // bytes instead of the payload.
                    payload = type;
                    break;
                case NdefRecord.TNF_EXTERNAL_TYPE:
                    // External types report their own type string as recordType.
                    json.put("recordType", new String(type, StandardCharsets.UTF_8));
                    break;
                default:
                    json.put("recordType", "unknown");
            }
            // data is the payload as adjusted above, base64 without line breaks.
            records.put(json.put("data", Base64.encodeToString(payload, Base64.NO_WRAP)));
        }
        return records;
    }
}
