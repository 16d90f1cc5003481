package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11's NFC write: the page's NDEF JSON becomes records; and the Wire list helpers beside it. */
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
        assertArrayEquals(new byte[]{2, 'd', 'e', 'h', 'i'}, records[0].getPayload());
        assertEquals("https://a.example/", records[1].toUri().toString());
        assertEquals("application/octet-stream", new String(records[2].getType(), StandardCharsets.US_ASCII));
        assertEquals("x", new String(records[2].getId(), StandardCharsets.UTF_8));
        assertEquals(NdefRecord.TNF_EXTERNAL_TYPE, records[3].getTnf());
        // No records at all still make a valid message: one empty record.
        assertEquals(NdefRecord.TNF_EMPTY, NdefJsonCodec.fromJson("{}").getRecords()[0].getTnf());
    }

    @Test
    public void unknownTypesAreRefusedExceptLocalTypesInsideASmartPoster() throws Exception {
        assertThrows(IllegalArgumentException.class,
                () -> NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\":act\"}]}"));
        assertThrows(IllegalArgumentException.class,
                () -> NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\"text\",\"lang\":\"" + "x".repeat(64) + "\"}]}"));
        NdefRecord poster = NdefJsonCodec.fromJson("{\"records\":[{\"recordType\":\"smart-poster\",\"records\":"
                + "[{\"recordType\":\":act\",\"data\":\"AA==\"}]}]}").getRecords()[0];
        NdefRecord inner = new NdefMessage(poster.getPayload()).getRecords()[0];
        assertEquals("act", new String(inner.getType(), StandardCharsets.US_ASCII));
    }

    @Test
    public void wireListsCopyOnWriteAndRefuseNulls() {
        List<String> frozen = NdefJsonCodec.immutableCopyOf("tags", Arrays.asList("a", "b"));
        List<String> copy = NdefJsonCodec.copyOf(frozen);
        copy.set(0, "z");
        assertEquals(Arrays.asList("a", "b"), frozen);
        assertEquals(Arrays.asList("z", "b"), copy);
        assertSame(frozen, NdefJsonCodec.immutableCopyOf("tags", frozen));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> NdefJsonCodec.immutableCopyOf("tags", Arrays.asList("a", null)));
        assertEquals("tags.contains(null)", e.getMessage());
        List<String> plain = new ArrayList<>(Arrays.asList("k"));
        assertNotSame(plain, NdefJsonCodec.copyOf(plain));
        assertEquals("a\\,b\\[\\\\", NdefJsonCodec.sanitize("a,b[\\"));
        assertTrue(NdefJsonCodec.isNotContinuationByte((byte) 'a'));
        assertEquals(3, NdefJsonCodec.countNonNull("a", null, 1, null, null, "x"));
        assertEquals(new JSONArray().length(), NdefJsonCodec.parseRecords(new JSONArray(), true).size());
    }
}
