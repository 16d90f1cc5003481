// Stand-in for OneSignal's ANR detector (push delivery is not rebuilt): b is the renamed check the
// watchdog posts to the main thread; no watchdog runs here, so it does nothing.
package com.onesignal.debug.internal.crash;

public class OtelAnrDetector {
    public static void b(OtelAnrDetector detector) {
    }
}
