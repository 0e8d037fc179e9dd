/*
 * Callback receiving a BluetoothGatt handle and an integer event code.
 */
package com.syveria.ble.bluetooth.interfaces;

import android.bluetooth.BluetoothGatt;

public interface GattEventListener {

    /**
     * Gatt事件回调
     */
    void onGattResult(BluetoothGatt gatt, int event);
}
