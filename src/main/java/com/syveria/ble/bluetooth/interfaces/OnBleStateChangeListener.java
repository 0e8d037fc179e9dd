/*
 * Listener with one method receiving a single boolean flag, isConnLeDevice.
 */
package com.syveria.ble.bluetooth.interfaces;

public interface OnBleStateChangeListener {

    void onStateChanged(boolean isConnLeDevice);
}
