package ble.callback;

import peripheral.PeripheralDevice;

/**
 * Reports connection changes and int status codes for a peripheral.
 */
public interface DeviceStateListener {
    void onDeviceConnect(PeripheralDevice device, boolean z);

    void onDeviceStatus(PeripheralDevice device, int i);
}
