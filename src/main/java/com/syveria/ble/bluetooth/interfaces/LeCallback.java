/*
 * Result callback: onComplete gets a value, onFailed a code and message.
 */
package com.syveria.ble.bluetooth.interfaces;

/**
 * 基本回调
 *
 */
public interface LeCallback<T> {

    void onComplete(T result);

    void onFailed(int code, String msg);

}
