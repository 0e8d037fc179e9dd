/*
 * Device kinds this library handles; LE_BRACELET is the only one.
 */
package com.syveria.ble.bluetooth.base;

/**
 * 蓝牙设备类型
 *
 **/
public enum DeviceType {

    LE_BRACELET;
}
