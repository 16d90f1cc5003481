// Stand-in for Capacitor's Geolocation plugin (not served as a Maven package): getPosition answers a
// call with the device's last known position, through the framework's LocationManager;
// onLocationSettingsResult takes the location-settings dialog's result, which no call here waits
// for.
package com.capacitorjs.plugins.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.core.ActivityResultData;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public class GeolocationPlugin {
    public final Context context;

    public GeolocationPlugin(Context context) {
        this.context = context;
    }

    /** Resolves the call with {coords:{latitude, longitude, accuracy}, timestamp}, or rejects it. */
    public static Object getPosition(GeolocationPlugin plugin, PluginCall call) {
        LocationManager manager = (LocationManager) plugin.context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            call.reject("Location permission was denied");
            return null;
        }
        if (best == null) {
            call.reject("location unavailable");
            return null;
        }
        // Only latitude, longitude and accuracy go into coords here; Capacitor's Position also
        // carries altitude, altitudeAccuracy, speed and heading, null where unknown.
        JSObject coords = new JSObject().put("latitude", (Object) best.getLatitude())
                .put("longitude", (Object) best.getLongitude()).put("accuracy", (Object) (double) best.getAccuracy());
        call.resolve(new JSObject().put("coords", coords).put("timestamp", (Object) best.getTime()));
        return null;
    }

    /** The location-settings dialog's result: no location call waits for it here. */
    public static void onLocationSettingsResult(GeolocationPlugin plugin, ActivityResultData result) {
    }
}
