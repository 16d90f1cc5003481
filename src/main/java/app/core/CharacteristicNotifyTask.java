/*
 * Turns notifications for one GATT characteristic on or off as a queued operation on a connection.
 * It first toggles local notification delivery. Then it writes the client configuration
 * descriptor, if the characteristic has one, and records the "service/characteristic" key in the
 * connection's subscribedKeys set. Every failure path calls finishOperation before rejectCall. The
 * path without a descriptor also resolves the call. The successful write path leaves both the
 * operation and the call open.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

import java.util.HashSet;
import java.util.UUID;

import kotlin.Unit;

public final class CharacteristicNotifyTask implements ReceiverFunction {
    public final BluetoothGattCharacteristic characteristic;
    public final BluetoothGatt gatt;
    public final boolean enable;
    public final GattManager manager;
    public final GattManager.GattConnection connection;
    public final String callId;

    public CharacteristicNotifyTask(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, boolean enable, GattManager manager, GattManager.GattConnection connection, String callId) {
        this.characteristic = characteristic;
        this.gatt = gatt;
        this.enable = enable;
        this.manager = manager;
        this.connection = connection;
        this.callId = callId;
    }

    @Override
    public final Object call() {
        boolean notifySet;
        BluetoothGatt bluetoothGatt = this.gatt;
        boolean enable = this.enable;
        GattManager gattManager = this.manager;
        GattManager.GattConnection gattConnection = this.connection;
        String callId = this.callId;
        HashSet<String> subscribed = gattConnection.subscribedKeys;
        BluetoothGattCharacteristic bluetoothGattCharacteristic = this.characteristic;
        UUID serviceUuid = bluetoothGattCharacteristic.getService().getUuid();
        UUID characteristicUuid = bluetoothGattCharacteristic.getUuid();
        // Example key: a service UUID S and a characteristic UUID C give "S/C". Enable and disable
        // must build the same string for the set to match.
        String key = serviceUuid + "/" + characteristicUuid;
        try {
            // An exception from the stack counts the same as a false return, so both reach the
            // NotSupportedError rejection.
            notifySet = bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable);
        } catch (Exception e) {
            notifySet = false;
        }
        if (!notifySet) {
            gattManager.finishOperation(gattConnection);
            gattManager.rejectCall(callId, "NotSupportedError", "This characteristic does not notify");
            return Unit.INSTANCE;
        }
        BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(GattManager.NOTIFY_DESCRIPTOR_UUID);
        // Without the notify descriptor, only the local toggle is possible. The key is updated and
        // the call resolved at once, with no descriptor write.
        if (descriptor == null) {
            if (enable) {
                subscribed.add(key);
            } else {
                subscribed.remove(key);
            }
            gattManager.finishOperation(gattConnection);
            gattManager.resolveCall(callId);
            return Unit.INSTANCE;
        }
        // Disabling always writes the disable value. Enabling picks a value from the property
        // bits.
        byte[] value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        if (enable) {
            // Use indications only when the characteristic supports them but not notifications
            if ((bluetoothGattCharacteristic.getProperties() & 32) != 0 && (bluetoothGattCharacteristic.getProperties() & 16) == 0) {
                value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            } else {
                value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            }
        }
        boolean written = false;
        // From Android 13, writeDescriptor takes the value and returns a status code where 0 means
        // success. Older versions need the value set on the descriptor first and return a boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (bluetoothGatt.writeDescriptor(descriptor, value) == 0) {
                written = true;
            }
        } else {
            descriptor.setValue(value);
            written = bluetoothGatt.writeDescriptor(descriptor);
        }
        // After a successful write, this method calls neither finishOperation nor resolveCall, so
        // the call stays pending when it returns. The key is recorded before the descriptor write
        // is confirmed.
        if (!written) {
            gattManager.finishOperation(gattConnection);
            gattManager.rejectCall(callId, "NotSupportedError", "Could not subscribe to this characteristic");
        } else if (enable) {
            subscribed.add(key);
        } else {
            subscribed.remove(key);
        }
        return Unit.INSTANCE;
    }
}
