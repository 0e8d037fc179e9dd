package app.callback2;

import data.DevicePatchInfo;
import command.CommandResult;

/**
 * Receives a command's result together with the device patch info.
 */
public interface ResponseCallback {
    void onResponse(CommandResult commandResult, DevicePatchInfo devicePatchInfo);
}
