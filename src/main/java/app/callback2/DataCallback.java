/*
 * Single-method listener that is handed a CommandResult together with a BatteryInfo.
 */
package app.callback2;

import ble.device.BatteryInfo;
import blelog.CommandResult;

public interface DataCallback {
    void onResult(CommandResult commandResult, BatteryInfo batteryInfo);
}
