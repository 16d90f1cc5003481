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
