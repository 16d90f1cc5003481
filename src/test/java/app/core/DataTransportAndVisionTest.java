/*
 * Covers three pieces: RetryDelayParser reading the server's wait from a JSON response,
 * SchedulerConfig's value semantics, and StreamingFormatChecker's warning for repeated frames.
 * waitOf wraps a JSON string in a BufferedReader and returns the parsed wait in milliseconds. The
 * frame test moves Robolectric's system clock by hand, so the checker's timing window is
 * deterministic.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.time.Duration;
import java.util.HashMap;

import x.SchedulerConfig;

/** J24: datatransport retry delays and scheduler config, and the ML Kit bitmap-frame check. */
@RunWith(RobolectricTestRunner.class)
public class DataTransportAndVisionTest {
    static long waitOf(String json) throws IOException {
        return RetryDelayParser.parse(new BufferedReader(new StringReader(json))).getNextRequestWaitMillis();
    }

    @Test
    public void theServersWaitIsReadAsANumberOrANumericString() throws IOException {
        // Other fields, nested or placed after the key, are skipped.
        assertEquals(1500L, waitOf("{\"status\":{\"a\":[1]},\"nextRequestWaitMillis\":1500,\"later\":\"x\"}"));
        assertEquals(42L, waitOf("{\"nextRequestWaitMillis\":\"42\"}"));
        // A body without the key is an IOException, while a non-numeric string surfaces as
        // NumberFormatException.
        assertThrows(IOException.class, () -> waitOf("{\"other\":1}"));
        assertThrows(NumberFormatException.class, () -> waitOf("{\"nextRequestWaitMillis\":\"soon\"}"));
    }

    @Test
    public void schedulerConfigsWithEqualClockAndValuesAreEqual() {
        ClockSource clock = () -> 0L;
        HashMap values = new HashMap();
        values.put(Key.DEFAULT, new SchedulerPolicy.Value(30000L, 86400000L));
        // A copy, so equality is checked between two distinct maps with equal entries rather than
        // one shared map.
        HashMap same = new HashMap(values);
        SchedulerConfig config = new SchedulerConfig(clock, values);
        assertEquals(new SchedulerConfig(clock, same), config);
        assertEquals(new SchedulerConfig(clock, same).hashCode(), config.hashCode());
        assertNotEquals(new SchedulerConfig(clock, new HashMap()), config);
        // Each lambda is its own object and compares by identity, so a config with a different
        // clock differs.
        assertNotEquals(new SchedulerConfig(() -> 1L, same), config);
        assertEquals("SchedulerConfig{clock=" + clock + ", values={DEFAULT=ConfigValue{delta=30000, maxAllowedDelay=86400000}}}", config.toString());
    }

    @Test
    public void fiveBitmapFramesWithinFiveSecondsWarnAtMostOncePerFiveSeconds() {
        StreamingFormatChecker checker = new StreamingFormatChecker();
        // Four rounds put -1 frames at 0, 1, 2 and 3 s; the 17 frames between them do not count
        // toward a warning.
        for (int i = 0; i < 4; i++) {
            checker.checkFrame(new FrameInput(-1));
            checker.checkFrame(new FrameInput(17));
            ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        }
        assertEquals(-1, checker.lastWarningTime);
        // The fifth -1 frame, at 4 s, makes five within five seconds, so a warning time is
        // recorded.
        checker.checkFrame(new FrameInput(-1));
        long warnedAt = checker.lastWarningTime;
        assertNotEquals(-1, warnedAt);
        // A frame 500 ms later still falls in a busy window, but the recorded time stays because
        // one warning per five seconds is allowed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        checker.checkFrame(new FrameInput(-1));
        assertEquals(warnedAt, checker.lastWarningTime);

        // At 1.3 s spacing, any five frames span 5.2 s, more than five seconds, so six frames
        // never warn.
        StreamingFormatChecker slow = new StreamingFormatChecker();
        for (int i = 0; i < 6; i++) {
            slow.checkFrame(new FrameInput(-1));
            ShadowSystemClock.advanceBy(Duration.ofMillis(1300));
        }
        assertEquals(-1, slow.lastWarningTime);
    }
}
