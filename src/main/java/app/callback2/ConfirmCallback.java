/*
 * Single-method listener that receives a DeviceBattery value through onConfirm.
 */
package app.callback2;

import ble.device.DeviceBattery;

public interface ConfirmCallback {
    void onConfirm(DeviceBattery deviceBattery);
}
