/*
 * Carries the page's Bluetooth calls to Android. requestDevice scans and shows a chooser,
 * connectDevice opens a GattConnection once the connect permission is settled, and
 * setNotifications acts on a connected device. GATT callbacks carry no call id, so each one
 * settles connection.currentCallId, the call whose operation enqueue started, then calls
 * finishOperation to run the next queued one. connections, deviceDialog and scanCallback are
 * shared between the page's calls, the GATT callback thread and the main thread. Value changes and
 * disconnects reach eventSink with no call id.
 */
package app.core;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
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

    /**
     * Supplies the system Bluetooth service, the UI thread, the handler for the scan timeout and
     * the chooser's context.
     */
    public final WebViewActivity activity;
    /**
     * Every settled call and every unsolicited event leaves through this sink as a JSONObject.
     */
    public final RenderCallback eventSink;

    public GattManager(WebViewActivity activity, RenderCallback eventSink) {
        this.activity = activity;
        this.eventSink = eventSink;
    }

    /** One connected device: its queued operations and its notifying characteristics. */
    public static final class GattConnection {
        /** "serviceUuid/characteristicUuid" of each characteristic that notifies the page. */
        public final HashSet<String> subscribedKeys = new HashSet<>();
        /**
         * Guarded operations waiting their turn, polled first-in first-out by finishOperation;
         * only touched under the connection's lock.
         */
        public final ArrayDeque<ReceiverFunction> operations = new ArrayDeque<>();
        /**
         * True from the moment an operation starts until finishOperation finds the queue empty;
         * checked and set under the connection's lock.
         */
        public boolean busy;
        /**
         * Null until connect runs; handleConnection closes it when the device is lost.
         */
        public android.bluetooth.BluetoothGatt gatt;
        /**
         * Written on the GATT callback thread before handleConnection is posted, so the posted
         * task sees the new state.
         */
        public boolean connected;
        /** The call whose operation runs now. */
        public String currentCallId;
    }

    /**
     * Runs operation for the call callId now when the connection is idle, else after the
     * operations before it. An operation that throws fails its call and lets the next one run.
     */
    public void enqueue(GattConnection connection, String callId, ReceiverFunction operation) {
        // Recording the call id just before running lets later GATT callbacks settle the right
        // call. If the operation throws, its call is rejected and the queue moves on, so one bad
        // operation cannot stall the connection.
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
        // Checking and setting busy in one locked step stops two enqueue calls from both starting
        // an operation at once.
        synchronized (connection) {
            if (connection.busy) {
                connection.operations.add(guarded);
                return;
            }
            connection.busy = true;
        }
        // Runs on the caller's thread, outside the lock, so other threads can queue while the GATT
        // request is issued.
        guarded.call();
    }

    /** Ends the running operation and starts the next queued one, if any. */
    public void finishOperation(GattConnection connection) {
        ReceiverFunction next;
        // busy stays true when a next operation is handed over, and becomes false only when the
        // queue is empty. Example: with [B] queued, A's end polls B and B runs with busy still
        // true.
        synchronized (connection) {
            next = connection.operations.poll();
            connection.busy = next != null;
        }
        if (next != null) {
            // Runs on whichever thread finished the previous operation, often the GATT callback
            // thread.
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
            // ok is true exactly when there is no error name, so resolveCall sends {callId, ok:
            // true}.
            JSONObject result = new JSONObject().put("callId", callId).put("ok", errorName == null);
            if (errorName != null) {
                result.put("name", errorName).put("message", message);
            }
            eventSink.invoke(result);
        } catch (Exception e) {
            // Failures are logged rather than thrown, so callers inside GATT callbacks still reach
            // finishOperation.
            android.util.Log.e("GattManager", "could not settle call " + callId, e);
        }
    }

    /** The connected devices by address. */
    public final java.util.Map<String, GattConnection> connections = new java.util.concurrent.ConcurrentHashMap<>();

    /** A full UUID, or a 16/32-bit one in hex ("180d", "0x180d") on the base UUID. */
    public static UUID parseUuid(String value) {
        // Example: "0x180D" becomes "180d", then 0x180d is shifted into bits 32 to 63 of the base,
        // giving 0000180d-0000-1000-8000-00805f9b34fb.
        String text = value.trim().toLowerCase(java.util.Locale.ROOT);
        if (text.startsWith("0x")) {
            text = text.substring(2);
        }
        // Up to 8 hex digits count as a short UUID; non-hex text makes Long.parseLong throw.
        if (text.length() <= 8 && !text.isEmpty()) {
            return new UUID(BASE_UUID.getMostSignificantBits() | (Long.parseLong(text, 16) << 32), BASE_UUID.getLeastSignificantBits());
        }
        // Longer text must be a full UUID; empty text also ends here and UUID.fromString throws.
        return UUID.fromString(text);
    }

    public void reject(String callId, String errorName, String message) {
        rejectCall(callId, errorName, message);
    }

    /** Opens the GATT connection to the device at address; its state changes run handleConnection. */
    @android.annotation.SuppressLint("MissingPermission")
    public void connect(String address, GattConnection connection) {
        // autoConnect false asks for a direct connection attempt instead of waiting for the device
        // to show up.
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) activity
                .getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        connection.gatt = adapter.getRemoteDevice(address).connectGatt(activity, false, new android.bluetooth.BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status, int newState) {
                connection.connected = newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
                // Moves the state handling off the GATT callback thread onto the main thread
                // through DispatchTask kind 6.
                activity.runOnUiThread(new DispatchTask(GattManager.this, address, connection, 6));
            }

            @Override
            public void onCharacteristicRead(android.bluetooth.BluetoothGatt gatt,
                    android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
                // Only one operation runs per connection, so the running call is the read that
                // produced this callback.
                String callId = connection.currentCallId;
                if (status == android.bluetooth.BluetoothGatt.GATT_SUCCESS) {
                    byte[] value = characteristic.getValue();
                    // A null value is sent as empty bytes, so the page gets an empty base64 string
                    // instead of a failure.
                    settleValue(callId, android.util.Base64.encodeToString(value == null ? new byte[0] : value, android.util.Base64.NO_WRAP));
                } else {
                    rejectCall(callId, "NetworkError", "Read failed with status " + status);
                }
                // The next queued operation starts only after this read's result has gone out.
                finishOperation(connection);
            }

            /** The connect call (the operation running) resolves once the services are known. */
            @Override
            public void onServicesDiscovered(android.bluetooth.BluetoothGatt gatt, int status) {
                endOperation(connection, status, "Service discovery");
            }

            /** A notification switch (CharacteristicNotifyTask) ends when its descriptor is written. */
            @Override
            public void onDescriptorWrite(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status) {
                endOperation(connection, status, "Descriptor write");
            }

            /** A subscribed characteristic's new value: {event: "characteristicvaluechanged", deviceId, service, characteristic, value}. */
            @Override
            public void onCharacteristicChanged(android.bluetooth.BluetoothGatt gatt,
                    android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value) {
                try {
                    // Notifications are not queued operations, so this settles no call and never
                    // calls finishOperation; a JSON error drops the event.
                    eventSink.invoke(new JSONObject().put("event", "characteristicvaluechanged").put("deviceId", address)
                            .put("service", characteristic.getService().getUuid().toString())
                            .put("characteristic", characteristic.getUuid().toString())
                            .put("value", android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP)));
                } catch (org.json.JSONException ignored) {
                }
            }

            @Override
            public void onCharacteristicChanged(android.bluetooth.BluetoothGatt gatt,
                    android.bluetooth.BluetoothGattCharacteristic characteristic) {
                byte[] value = characteristic.getValue();
                // Both callback forms produce the same event; a null value becomes empty bytes.
                onCharacteristicChanged(gatt, characteristic, value == null ? new byte[0] : value);
            }
        });
    }

    /** Settles the running operation's call by its GATT status and starts the next one. */
    void endOperation(GattConnection connection, int status, String what) {
        // currentCallId is the call of the operation that issued the request this status answers.
        if (status == android.bluetooth.BluetoothGatt.GATT_SUCCESS) {
            resolveCall(connection.currentCallId);
        } else {
            rejectCall(connection.currentCallId, "NetworkError", what + " failed with status " + status);
        }
        finishOperation(connection);
    }

    /**
     * A connection changed state: a connected device joins connections and its services are
     * discovered; a lost one leaves them, and the page is told {event: "disconnected", deviceId}.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public void handleConnection(String address, GattConnection connection) {
        // The connect call stays the running operation until onServicesDiscovered ends it, so
        // operations queued meanwhile wait behind it.
        if (connection.connected) {
            connections.put(address, connection);
            connection.gatt.discoverServices();
            return;
        }
        connections.remove(address);
        // The running call is rejected and the queue cleared, so finishOperation finds nothing and
        // marks the connection idle.
        if (connection.busy) {
            rejectCall(connection.currentCallId, "NetworkError", "The device disconnected");
            connection.operations.clear();
            finishOperation(connection);
        }
        if (connection.gatt != null) {
            // Closing releases the client; a later connectDevice builds a new GattConnection
            // instead of reusing this one.
            connection.gatt.close();
        }
        try {
            eventSink.invoke(new JSONObject().put("event", "disconnected").put("deviceId", address));
        } catch (org.json.JSONException ignored) {
        }
    }

    private void settleValue(String callId, String base64) {
        try {
            // A read's success carries its bytes as base64 in value alongside ok.
            eventSink.invoke(new JSONObject().put("callId", callId).put("ok", true).put("value", base64));
        } catch (org.json.JSONException ignored) {
        }
    }

    /** The base UUID that a 16-bit service number ("0x180d") is written into. */
    public static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805f9b34fb");
    /** The device chooser of a requestDevice, while it is open. */
    public AlertDialog deviceDialog;
    /** The running scan's callback, or null when no scan runs. */
    public ScanCallback scanCallback;

    /** Stops the running scan, if any. */
    public void stopScanning() {
        ScanCallback callback = scanCallback;
        // Cleared before stopping, so a second call finds null and returns at once.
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

    /** How long requestDevice scans before its chooser settles (TaskRunnable kind 24). */
    public static final long SCAN_MS = 10000L;

    /**
     * The page's requestDevice: scans for devices matching options' filters ([{services, name,
     * namePrefix}]; acceptAllDevices or no filters: any), lists them in a chooser, and settles the
     * call with {device: {id, name}} for the one the user picks, or NotFoundError when the chooser
     * is cancelled.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public void requestDevice(String callId, JSONObject options) {
        android.bluetooth.BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // A missing or disabled adapter is reported as NotFoundError before an open chooser is
        // checked.
        if (scanner == null || deviceDialog != null) {
            reject(callId, scanner == null ? "NotFoundError" : "InvalidStateError",
                    scanner == null ? "Bluetooth adapter not available." : "A device chooser is already open.");
            return;
        }
        java.util.List<android.bluetooth.le.ScanFilter> filters = new java.util.ArrayList<>();
        java.util.List<String> prefixes = new java.util.ArrayList<>();
        // acceptAllDevices ignores any filters the page gave.
        org.json.JSONArray given = options.optBoolean("acceptAllDevices") ? null : options.optJSONArray("filters");
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject filter = given.optJSONObject(i);
            org.json.JSONArray services = filter == null ? null : filter.optJSONArray("services");
            // Each service UUID and each name becomes a separate ScanFilter, and Android reports a
            // device that matches any one filter.
            for (int j = 0; services != null && j < services.length(); j++) {
                filters.add(new android.bluetooth.le.ScanFilter.Builder()
                        .setServiceUuid(new android.os.ParcelUuid(parseUuid(services.optString(j)))).build());
            }
            if (filter != null && filter.has("name")) {
                filters.add(new android.bluetooth.le.ScanFilter.Builder().setDeviceName(filter.optString("name")).build());
            }
            if (filter != null && filter.has("namePrefix")) {
                // A name prefix has no ScanFilter form, so it is checked in onScanResult.
                prefixes.add(filter.optString("namePrefix"));
            }
        }
        if (filters.isEmpty()) {
            // A single empty filter matches every device. Example: acceptAllDevices leaves given
            // null and ends here.
            filters.add(new android.bluetooth.le.ScanFilter.Builder().build());
        }
        // Insertion order keeps the addresses in the same positions as labels, which the item
        // click relies on.
        java.util.LinkedHashMap<String, String> found = new java.util.LinkedHashMap<>();
        android.widget.ArrayAdapter<String> labels = new android.widget.ArrayAdapter<>(activity, android.R.layout.select_dialog_item);
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                String address = result.getDevice().getAddress();
                // The advertised name comes first, then the device's own name; both may be null.
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                if (name == null) {
                    name = result.getDevice().getName();
                }
                // True when there are no prefixes or any prefix matches, and a null name fails
                // every prefix. Example: prefix "Heart" lists "HeartBand" but not "Band".
                boolean named = prefixes.isEmpty();
                for (String prefix : prefixes) {
                    named |= name != null && name.startsWith(prefix);
                }
                // Scans report the same device repeatedly; each address is listed only once.
                if (named && !found.containsKey(address)) {
                    found.put(address, name);
                    labels.add(name == null ? address : name);
                }
            }
        };
        deviceDialog = com.dorletec.template.DialogTheme.createAlertDialogBuilder(activity)
                .setTitle(UiString.BT_SEARCHING.text())
                .setAdapter(labels, (dialog, which) -> {
                    // The clicked row's index picks the address at the same position in found's
                    // key order.
                    String address = new java.util.ArrayList<>(found.keySet()).get(which);
                    // The scan stops and the chooser is cleared before settling, so the page can
                    // open a new requestDevice.
                    stopScanning();
                    deviceDialog = null;
                    try {
                        eventSink.invoke(new JSONObject().put("callId", callId).put("ok", true)
                                .put("device", new JSONObject().put("id", address).put("name", found.get(address))));
                    } catch (org.json.JSONException ignored) {
                    }
                })
                .setNeutralButton(UiString.BT_SCAN_AGAIN.text(), null)
                .setOnCancelListener(dialog -> {
                    // Picking an item dismisses the dialog without cancelling it, so only one of
                    // these two handlers settles the call.
                    stopScanning();
                    deviceDialog = null;
                    reject(callId, "NotFoundError", "User cancelled the requestDevice() chooser.");
                })
                .show();
        // The neutral button gets its listener on the view itself, so a click rescans without
        // closing the chooser; it stays hidden while a scan runs.
        android.view.View again = deviceDialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL);
        again.setVisibility(android.view.View.GONE);
        again.setOnClickListener(view -> scan(scanner, filters, found, labels));
        // The first scan starts after show(), because scan uses deviceDialog and its button.
        scan(scanner, filters, found, labels);
    }

    @android.annotation.SuppressLint("MissingPermission")
    private void scan(BluetoothLeScanner scanner, java.util.List<android.bluetooth.le.ScanFilter> filters,
            java.util.LinkedHashMap<String, String> found, android.widget.ArrayAdapter<String> labels) {
        // found and labels are cleared together to keep their indexes aligned for the next
        // results.
        found.clear();
        labels.clear();
        deviceDialog.setTitle(UiString.BT_SEARCHING.text());
        deviceDialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).setVisibility(android.view.View.GONE);
        // Low-latency mode with the shared scanCallback, so stopScanning can stop this scan.
        scanner.startScan(filters, new android.bluetooth.le.ScanSettings.Builder().setScanMode(android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        // After SCAN_MS, a TaskRunnable of kind 24 holding found runs on the activity's handler.
        activity.handler.postDelayed(new TaskRunnable(this, 24, found), SCAN_MS);
    }

    /**
     * Connects the device deviceId that requestDevice gave; the call settles once its services
     * are discovered. BLUETOOTH_CONNECT is asked for first (LazyAction), a refusal rejects it.
     */
    public void connectDevice(String callId, String deviceId) {
        GattConnection existing = connections.get(deviceId);
        // A device that is already connected resolves at once, with no new connection.
        if (existing != null && existing.connected) {
            resolveCall(callId);
            return;
        }
        // LazyAction gets this so a refusal rejects callId with the given name and message.
        BridgeCall call = (name, message) -> rejectCall(callId, name, message);
        new LazyAction(activity, call, (ResultCallback) granted -> {
            // A fresh connection is idle, so enqueue runs the connect operation at once and its
            // call stays current until services are discovered.
            GattConnection connection = new GattConnection();
            enqueue(connection, callId, new ReceiverFunction() {
                @Override
                public Object call() {
                    // Runs DispatchTask2 kind 9 directly on the current thread, not posted.
                    new DispatchTask2(GattManager.this, deviceId, connection, 9).run();
                    return kotlin.Unit.INSTANCE;
                }
            });
        }, 1).invoke();
    }

    /** Starts or stops the notifications of a characteristic of a connected device (CharacteristicNotifyTask). */
    public void setNotifications(String callId, String deviceId, String serviceId, String characteristicId, boolean enable) {
        GattConnection connection = connections.get(deviceId);
        // A null connection is fine here; characteristicFor rejects the call and returns null.
        BluetoothGattCharacteristic characteristic = characteristicFor(callId, connection, serviceId, characteristicId);
        if (characteristic != null) {
            // The switch waits its turn in the queue and ends at onDescriptorWrite.
            enqueue(connection, callId, new CharacteristicNotifyTask(characteristic, connection.gatt, enable, this, connection, callId));
        }
    }

    /**
     * The characteristic of a service of the connected device, for a read or notifications; null
     * after callId is rejected (disconnected, no such service, no such characteristic).
     */
    public BluetoothGattCharacteristic characteristicFor(String callId, GattConnection connection, String serviceId,
            String characteristicId) {
        BluetoothGatt gatt = connection != null ? connection.gatt : null;
        // Checks run in order: disconnected, then the service, then the characteristic, and the
        // first failure rejects the call.
        if (connection == null || gatt == null || !connection.connected) {
            reject(callId, "NetworkError", "GATT Server is disconnected. Cannot perform GATT operations.");
            return null;
        }
        // Both ids go through parseUuid, so short forms like "180d" work.
        BluetoothGattService service = gatt.getService(parseUuid(serviceId));
        if (service == null) {
            reject(callId, "NotFoundError", StringHelper.concat("No service ", serviceId, " on this device"));
            return null;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(parseUuid(characteristicId));
        if (characteristic == null) {
            reject(callId, "NotFoundError", Registry.concat("No characteristic ", characteristicId, " in service ", serviceId));
        }
        return characteristic;
    }

    /** Closes the connection to deviceId; the page is told it disconnected. */
    @android.annotation.SuppressLint("MissingPermission")
    public void disconnect(String deviceId) {
        GattConnection connection = connections.get(deviceId);
        if (connection != null && connection.gatt != null) {
            // Marked lost first so handleConnection takes the disconnect branch now instead of
            // waiting for the callback.
            connection.connected = false;
            connection.gatt.disconnect();
            handleConnection(deviceId, connection);
        }
    }
}
