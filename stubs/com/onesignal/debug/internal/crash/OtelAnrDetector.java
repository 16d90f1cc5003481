// Stand-in for OneSignal's ANR detector (push delivery is not rebuilt): recordHeartbeat is what the
// watchdog posts to the main thread to see it answer; no watchdog runs here, so it does nothing.
package com.onesignal.debug.internal.crash;

public class OtelAnrDetector {
    public static void recordHeartbeat(OtelAnrDetector detector) {
    }
}
