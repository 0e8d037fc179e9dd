/*
 * Single-method listener that is handed a CommandResult together with a DeviceInfo.
 */
package app.callback2;

import ble.device.DeviceInfo;
import blelog.CommandResult;

public interface ReadCallback {
    void onRead(CommandResult commandResult, DeviceInfo deviceInfo);
}
