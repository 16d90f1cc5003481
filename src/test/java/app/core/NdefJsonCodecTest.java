/*
 * Builds an NdefMessage from the page's NDEF JSON with NdefJsonCodec.fromJson and checks each
 * record kind: text, url, mime and an external domain:type record, each filled from its data
 * field. Bad input throws IllegalArgumentException, whether it is a local type outside a smart
 * poster or an over-long language tag. A smart poster carries its nested records as a whole
 * message in its payload, but an empty nested list leaves its own data in place.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11's NFC write: the page's NDEF JSON becomes records. */
@RunWith(RobolectricTestRunner.class)
public class NdefJsonCodecTest {
    @Test
    public void recordsAreBuiltFromThePagesJson() {
        NdefMessage message = NdefJsonCodec.fromJson("{\"records\":["
                + "{\"recordType\":\"text\",\"lang\":\"de\",\"data\":\"aGk=\"},"
                + "{\"recordType\":\"url\",\"data\":\"aHR0cHM6Ly9hLmV4YW1wbGUv\"},"
                + "{\"recordType\":\"mime\",\"id\":\"x\",\"data\":\"AQI=\"},"
                + "{\"recordType\":\"example.com:kind\",\"data\":\"\"}]}");
        NdefRecord[] records = message.getRecords();
        // The text payload is a status byte holding the language length (2 for de), then the
        // language code, then the text bytes.
        assertArrayEquals(new byte[]{2, 'd', 'e', 'h', 'i'}, records[0].getPayload());
        assertEquals("https://a.example/", records[1].toUri().toString());
        // A mime record given no media type gets application/octet-stream.
        assertEquals("application/octet-stream", new String(records[2].getType(), StandardCharsets.US_ASCII));
        assertEquals("x", new String(records[2].getId(), StandardCharsets.UTF_8));
        // A type holding a domain and a colon becomes an external record.
        assertEquals(NdefRecord.TNF_EXTERNAL_TYPE, records[3].getTnf());
        // No records at all still make a valid message: one empty record.
        assertEquals(NdefRecord.TNF_EMPTY, NdefJsonCodec.fromJson("{}").getRecords()[0].getTnf());
    }

    @Test
    public void unknownTypesAreRefusedExceptLocalTypesInsideASmartPoster() throws Exception {
        // A type that starts with a colon is local and refused at the top level.
        assertThrows(IllegalArgumentException.class,
                () -> NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\":act\"}]}"));
        // A 64-character language tag is refused because it cannot fit the length bits of the text
        // status byte.
        assertThrows(IllegalArgumentException.class,
                () -> NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\"text\",\"lang\":\"" + "x".repeat(64) + "\"}]}"));
        NdefRecord poster = NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\"smart-poster\",\"records\":"
                + "[{\"recordType\":\":act\",\"data\":\"AA==\"}]}]}").getRecords()[0];
        // The poster payload parses as a message, whose first record has the local type without
        // its colon.
        NdefRecord inner = new NdefMessage(poster.getPayload()).getRecords()[0];
        assertEquals("act", new String(inner.getType(), StandardCharsets.US_ASCII));
        // An empty nested array leaves the poster its data.
        assertArrayEquals(new byte[] {1, 2}, NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\"smart-poster\",\"records\":[],"
                + "\"data\":\"AQI=\"}]}").getRecords()[0].getPayload());
    }
}
