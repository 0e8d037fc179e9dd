/*
 * Listener with a single no-argument callback, onRejectCall.
 */
package com.syveria.ble.bluetooth.interfaces;

public interface OnRejectCallListener {
    void onRejectCall();
}
