/*
 * Callback contract for BLE connection changes: onBleStatus reports a device together with one
 * Status value, and the enum covers connection, scan, bonding, adapter and firmware-update states.
 */
package com.smart.smartble.smartBle;

/**
 * Ble连接状态监听
 */
public interface IBleStatus {
    void onBleStatus(BleDevice device, Status status);

    enum Status {
        CONNECTED,
        CONNECTING,
        DISCONNECTED,
        DISCOVER_SERVICES,
        DISCOVER_SERVICES_FAIL,
        NO_BROADCAST,
        BLE_OFF,
        BLE_ON,
        BLE_ERROR,
        LIFE2_DFU,
        MATE2_DFU,
        THANOS_DFU,
        MCU,
        SEARCHING_DEVICE,
        BOND_BONDING,
        BOND_BONDED,
        BOND_NONE;
    }
}
