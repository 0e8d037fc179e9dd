package app.callback2;

import data.DeviceBattery;

/**
 * Receives only the battery reading; unlike the other callbacks, no command result is passed.
 */
public interface ConfirmCallback {
    void onConfirm(DeviceBattery deviceBattery);
}
