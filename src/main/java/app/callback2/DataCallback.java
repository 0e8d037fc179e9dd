package app.callback2;

import data.BatteryInfo;
import command.CommandResult;

/**
 * Receives a command's result together with the battery info read from the device.
 */
public interface DataCallback {
    void onResult(CommandResult commandResult, BatteryInfo batteryInfo);
}
