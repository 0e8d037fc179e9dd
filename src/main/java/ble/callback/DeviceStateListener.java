package ble.callback;

import blelog.CommandResult;

/**
 * Reports connection changes and int status codes for a peripheral.
 */
public interface DeviceStateListener {
    void onDeviceConnect(CommandResult result, boolean z);

    void onDeviceStatus(CommandResult result, int i);
}
