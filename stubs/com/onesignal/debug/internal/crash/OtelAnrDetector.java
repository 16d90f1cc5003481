// Stand-in for OneSignal's ANR detector (push delivery is not rebuilt): b is the renamed check the
// watchdog posts to the main thread; running it shows the main thread answers.
package com.onesignal.debug.internal.crash;

public class OtelAnrDetector {
    public volatile long lastAnswer;

    public static void b(OtelAnrDetector detector) {
        detector.lastAnswer = android.os.SystemClock.uptimeMillis();
    }
}
