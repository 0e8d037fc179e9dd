/*
 * Four modes, NONE, NOTIFY, INDICATE or BOTH, carrying no extra data.
 */
package com.syveria.ble.bluetooth.base;

/**
 * 蓝牙通知模式
 *
 **/
public enum NotifyMode {
    NONE, NOTIFY, INDICATE, BOTH
}
