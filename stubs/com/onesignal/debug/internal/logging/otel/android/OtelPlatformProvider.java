// Stand-in for OneSignal's OpenTelemetry platform provider (OneSignal is an AAR and push delivery
// is not rebuilt; the member is a renamed lambda in the files): it yields no value.
package com.onesignal.debug.internal.logging.otel.android;

public class OtelPlatformProvider {
    public static Object a(OtelPlatformProvider provider) {
        return null;
    }
}
