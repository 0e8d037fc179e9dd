/*
 * Single-method listener that is handed a CommandResult together with a DevicePatchInfo.
 */
package app.callback2;

import ble.device.DevicePatchInfo;
import blelog.CommandResult;

public interface ResponseCallback {
    void onResponse(CommandResult commandResult, DevicePatchInfo devicePatchInfo);
}
