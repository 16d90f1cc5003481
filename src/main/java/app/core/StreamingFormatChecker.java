/*
 * Records arrival times of frames whose format is -1. It logs a warning about Bitmap input when
 * five such frames arrive within 5 seconds, and logs it at most once per 5 seconds. Frames in any
 * other format leave the history untouched.
 */
package app.core;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class StreamingFormatChecker {
    public static final LogTag logger = new LogTag("StreamingFormatChecker", "");
    public final LinkedList recentFrameTimes = new LinkedList();
    public long lastWarningTime = -1;

    public final void checkFrame(FrameInput frameInput) {
        if (frameInput.format == -1) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            LinkedList linkedList = this.recentFrameTimes;
            linkedList.add(Long.valueOf(elapsedRealtime));
            // Only the latest five timestamps are kept, so the window check below compares the
            // newest frame with the fifth-newest.
            if (linkedList.size() > 5) {
                linkedList.removeFirst();
            }
            if (linkedList.size() == 5) {
                Long l = (Long) linkedList.peekFirst();
                Checks.notNull(l);
                // Example: frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, under 5000, so
                // a warning fires and lastWarningTime becomes 4000. A frame at 5000 also spans
                // 4000 ms but is only 1000 ms after the last warning, so it stays silent. The
                // earliest next warning is at 9000.
                if (elapsedRealtime - l.longValue() < 5000 && (this.lastWarningTime == -1 || elapsedRealtime - this.lastWarningTime >= TimeUnit.SECONDS.toMillis(5L))) {
                    this.lastWarningTime = elapsedRealtime;
                    LogTag logTag = logger;
                    // The message is written only when WARN logging is enabled for this tag, yet
                    // lastWarningTime is updated regardless.
                    if (Log.isLoggable(logTag.tag, Log.WARN)) {
                        Log.w("StreamingFormatChecker", logTag.prefix("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit."));
                    }
                }
            }
        }
    }
}
