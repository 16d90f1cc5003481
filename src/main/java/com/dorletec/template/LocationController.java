/*
 * Serves the page's one-shot position requests with LocationManager, registering itself as the
 * listener. Request ids wait in pendingCallbacks until start finds a fix or no provider; either
 * outcome goes to answer, which unregisters, empties the queue and sends one reply per waiting id.
 */
package com.dorletec.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.core.NumericParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The page's one-shot location requests: while one fix is sought (LOCATING) further requests wait
 * in pendingCallbacks, and the first fix (GPS with highAccuracy, else the network) answers them
 * all ("appmint:location" event, onAppMintLocation callback) as {requestId, latitude, longitude,
 * accuracy, time}, or {requestId, error} when no provider is on.
 */
public final class LocationController implements LocationListener {
    public enum State { IDLE, LOCATING }

    public final WebViewActivity activity;
    public final List<String> pendingCallbacks = new ArrayList<>();
    /** The fixes received since start. */
    public final List<Location> updates = new ArrayList<>();
    public State state = State.IDLE;
    public boolean highAccuracy;

    public LocationController(WebViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is chosen only when highAccuracy is set and GPS is on; otherwise the network
        // provider is tried, even with highAccuracy.
        String provider = highAccuracy && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // With the chosen provider off, every waiting id gets {requestId, error: "unavailable"} at
        // once and state stays IDLE.
        if (!manager.isProviderEnabled(provider)) {
            answer(null);
            return;
        }
        state = State.LOCATING;
        // Zero time and distance ask for updates as soon as possible; on the main looper, so
        // onLocationChanged and answer run on the main thread.
        manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
    }

    public void stop() {
        ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        state = State.IDLE;
    }

    @Override
    public void onLocationChanged(Location location) {
        updates.add(location);
        // answer calls stop, so each start gives at most one reply per waiting id.
        answer(location);
    }

    private void answer(Location location) {
        stop();
        // Copied and cleared before any reply goes out, so an id added during sendToPage waits for
        // the next start; two waiting ids get the same fix.
        List<String> waiting = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (String callbackId : waiting) {
            // A JSONException drops only that id's reply; the rest are still sent.
            try {
                JSONObject reply = new JSONObject().put("requestId", NumericParser.parseNumber(callbackId));
                if (location == null) {
                    reply.put("error", "unavailable");
                } else {
                    reply.put("latitude", location.getLatitude()).put("longitude", location.getLongitude())
                            .put("accuracy", location.getAccuracy()).put("time", location.getTime());
                }
                activity.sendToPage("appmint:location", "onAppMintLocation", reply.toString());
            } catch (org.json.JSONException ignored) {
            }
        }
    }
}
