package device.core;

import android.bluetooth.BluetoothDevice;

/**
 * Drops scan results from classic-only devices; the watches and bottles are LE or dual-mode.
 */
public class LeDeviceFilter {
    public static boolean accept(BluetoothDevice device) {
        return device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }
}
