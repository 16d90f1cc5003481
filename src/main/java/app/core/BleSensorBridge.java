/*
 * Reports nearby BLE fitness sensors to the page. scanCallback turns each new advertisement into a
 * device event and stores it in discovered, keyed by address. onScanFailed and stopScan both clear
 * scanning and then send an error or an idle state event. Every event goes out as a JSON object
 * through eventSink.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.dorletec.template.WebViewActivity;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BLE sensors for the page: a scan for the standard fitness sensor services (WebViewActionSupplier's
 * default kind starts it; it stops itself after 15 s), each device found once, as appmint:ble
 * events {kind: "state" | "device" | "error"} through eventSink.
 */
public final class BleSensorBridge {
    /** Heart rate, running speed and cadence, cycling speed and cadence, cycling power. */
    public static final java.util.UUID firstServiceUuid = java.util.UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final java.util.UUID secondServiceUuid = java.util.UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    public static final java.util.UUID thirdServiceUuid = java.util.UUID.fromString("00001816-0000-1000-8000-00805f9b34fb");
    public static final java.util.UUID fourthServiceUuid = java.util.UUID.fromString("00001818-0000-1000-8000-00805f9b34fb");

    public final WebViewActivity activity;
    public final RenderCallback eventSink;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Devices found by this scan, by address. */
    public final LinkedHashMap<String, JSONObject> discovered = new LinkedHashMap<>();
    /**
     * Guards stopScan: once this is false, further stops do nothing.
     */
    public boolean scanning;
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            // Only the first advertisement from an address counts. Later results from it send
            // nothing, even with a new signal strength.
            if (discovered.containsKey(address)) {
                return;
            }
            try {
                JSONArray services = new JSONArray();
                // A record with no service list gives an empty services array rather than no
                // field.
                if (result.getScanRecord() != null && result.getScanRecord().getServiceUuids() != null) {
                    for (ParcelUuid uuid : result.getScanRecord().getServiceUuids()) {
                        services.put(uuid.toString());
                    }
                }
                // org.json drops a key whose value is null, so with no scan record or no device
                // name the event has no name field at all.
                JSONObject device = new JSONObject().put("kind", "device").put("id", address)
                        .put("name", result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null)
                        .put("rssi", result.getRssi()).put("services", services);
                discovered.put(address, device);
                eventSink.invoke(device);
            } catch (JSONException e) {
                // JSONException is checked and the callback cannot declare it, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Cleared first, so a later stopScan neither stops the scanner nor sends an idle event
            // after this error.
            scanning = false;
            reportError("scan_failed");
        }
    };

    public BleSensorBridge(WebViewActivity activity, RenderCallback eventSink) {
        this.activity = activity;
        this.eventSink = eventSink;
    }

    public BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the device has no Bluetooth service, which callers must expect.
        return manager != null ? manager.getAdapter() : null;
    }

    public void reportError(String code) {
        try {
            eventSink.invoke(new JSONObject().put("kind", "error").put("error", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the scan and tells the page {kind: "state", state: "idle", found}. */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        // Cleared before the scanner is stopped, so a second call returns at once.
        scanning = false;
        BluetoothAdapter adapter = getAdapter();
        // With Bluetooth off or absent there is no scanner, but the idle event is still sent.
        BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        try {
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            // found counts every device in discovered, for example 3 after three distinct
            // addresses, since nothing here empties the map.
            eventSink.invoke(new JSONObject().put("kind", "state").put("state", "idle").put("found", discovered.size()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
