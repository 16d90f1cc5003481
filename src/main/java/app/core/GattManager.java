package app.core;

import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;

import com.dorletec.template.WebViewActivity;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The page's Bluetooth LE (GATT) connections. A device takes one GATT operation at a time, so each
 * connection queues its operations and runs the next when the running one finishes. The page's
 * calls are settled through eventSink as {callId, ok} or {callId, ok: false, name, message}.
 */
public final class GattManager {
    /** The Client Characteristic Configuration descriptor, which turns notifications on and off. */
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final WebViewActivity activity;
    public final RenderCallback eventSink;

    public GattManager(WebViewActivity activity, RenderCallback eventSink) {
        this.activity = activity;
        this.eventSink = eventSink;
    }

    /** One connected device: its queued operations and its notifying characteristics. */
    public static final class GattConnection {
        /** "serviceUuid/characteristicUuid" of each characteristic that notifies the page. */
        public final HashSet<String> subscribedKeys = new HashSet<>();
        public final ArrayDeque<ReceiverFunction> operations = new ArrayDeque<>();
        public boolean busy;
        public android.bluetooth.BluetoothGatt gatt;
        public boolean connected;
        /** The call whose operation runs now. */
        public String currentCallId;
    }

    /**
     * Runs operation for the call callId now when the connection is idle, else after the
     * operations before it. An operation that throws fails its call and lets the next one run.
     */
    public void enqueue(GattConnection connection, String callId, ReceiverFunction operation) {
        ReceiverFunction guarded = new ReceiverFunction() {
            @Override
            public Object call() {
                try {
                    connection.currentCallId = callId;
                    return operation.call();
                } catch (RuntimeException e) {
                    rejectCall(callId, "NetworkError", String.valueOf(e.getMessage()));
                    finishOperation(connection);
                    return kotlin.Unit.INSTANCE;
                }
            }
        };
        synchronized (connection) {
            if (connection.busy) {
                connection.operations.add(guarded);
                return;
            }
            connection.busy = true;
        }
        guarded.call();
    }

    /** Ends the running operation and starts the next queued one, if any. */
    public void finishOperation(GattConnection connection) {
        ReceiverFunction next;
        synchronized (connection) {
            next = connection.operations.poll();
            connection.busy = next != null;
        }
        if (next != null) {
            next.call();
        }
    }

    public void resolveCall(String callId) {
        settle(callId, null, null);
    }

    /** Fails the call with a DOMException name (NotSupportedError, NotFoundError, ...) and message. */
    public void rejectCall(String callId, String errorName, String message) {
        settle(callId, errorName, message);
    }

    private void settle(String callId, String errorName, String message) {
        try {
            JSONObject result = new JSONObject().put("callId", callId).put("ok", errorName == null);
            if (errorName != null) {
                result.put("name", errorName).put("message", message);
            }
            eventSink.invoke(result);
        } catch (Exception e) {
            android.util.Log.e("GattManager", "could not settle call " + callId, e);
        }
    }

    /** The connected devices by address. */
    public final java.util.Map<String, GattConnection> connections = new java.util.concurrent.ConcurrentHashMap<>();

    /** A full UUID, or a 16/32-bit one in hex ("180d", "0x180d") on the base UUID. */
    public static UUID parseUuid(String value) {
        String text = value.trim().toLowerCase(java.util.Locale.ROOT);
        if (text.startsWith("0x")) {
            text = text.substring(2);
        }
        if (text.length() <= 8 && !text.isEmpty()) {
            return new UUID(SERVICE_UUID.getMostSignificantBits() | (Long.parseLong(text, 16) << 32), SERVICE_UUID.getLeastSignificantBits());
        }
        return UUID.fromString(text);
    }

    public void reject(String callId, String errorName, String message) {
        rejectCall(callId, errorName, message);
    }

    /** Opens the GATT connection to the device at address; its state changes run handleConnection. */
    @android.annotation.SuppressLint("MissingPermission")
    public void connect(String address, GattConnection connection) {
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) activity
                .getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        connection.gatt = adapter.getRemoteDevice(address).connectGatt(activity, false, new android.bluetooth.BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status, int newState) {
                connection.connected = newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
                activity.runOnUiThread(new DispatchTask(GattManager.this, address, connection, 6));
            }

            @Override
            public void onCharacteristicRead(android.bluetooth.BluetoothGatt gatt,
                    android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
                String callId = connection.currentCallId;
                if (status == android.bluetooth.BluetoothGatt.GATT_SUCCESS) {
                    byte[] value = characteristic.getValue();
                    settleValue(callId, android.util.Base64.encodeToString(value == null ? new byte[0] : value, android.util.Base64.NO_WRAP));
                } else {
                    rejectCall(callId, "NetworkError", "Read failed with status " + status);
                }
                finishOperation(connection);
            }
        });
    }

    /**
     * A connection changed state: a connected device joins connections and its services are
     * discovered; a lost one leaves them, and the page is told {event: "disconnected", deviceId}.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public void handleConnection(String address, GattConnection connection) {
        if (connection.connected) {
            connections.put(address, connection);
            connection.gatt.discoverServices();
            return;
        }
        connections.remove(address);
        if (connection.gatt != null) {
            connection.gatt.close();
        }
        try {
            eventSink.invoke(new JSONObject().put("event", "disconnected").put("deviceId", address));
        } catch (org.json.JSONException ignored) {
        }
    }

    private void settleValue(String callId, String base64) {
        try {
            eventSink.invoke(new JSONObject().put("callId", callId).put("ok", true).put("value", base64));
        } catch (org.json.JSONException ignored) {
        }
    }

    /** The base UUID that a 16-bit service number ("0x180d") is written into. */
    public static final UUID SERVICE_UUID = UUID.fromString("00000000-0000-1000-8000-00805f9b34fb");
    /** The device chooser of a requestDevice, while it is open. */
    public AlertDialog deviceDialog;
    /** The running scan's callback, or null when no scan runs. */
    public ScanCallback scanCallback;

    /** Stops the running scan, if any. */
    public void stopScanning() {
        ScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback == null) {
            return;
        }
        try {
            BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothLeScanner scanner = manager.getAdapter().getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(callback);
            }
        } catch (SecurityException | NullPointerException e) {
            // No permission or no adapter: no scan to stop.
        }
    }
}
