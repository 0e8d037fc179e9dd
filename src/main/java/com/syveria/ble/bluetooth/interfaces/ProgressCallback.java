/*
 * Adds float progress reports to LeCallback's completion and failure callbacks.
 */
package com.syveria.ble.bluetooth.interfaces;

public interface ProgressCallback<T> extends LeCallback<T> {

    void onProgress(float progress);
}
