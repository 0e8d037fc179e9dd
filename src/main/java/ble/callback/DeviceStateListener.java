/*
 * Callback for connection changes and integer status values, each paired with the CommandResult
 * they belong to.
 */
package ble.callback;

import blelog.CommandResult;

public interface DeviceStateListener {
    void onDeviceConnect(CommandResult result, boolean connected);

    void onDeviceStatus(CommandResult result, int value);
}
