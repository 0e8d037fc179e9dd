/*
 * Adds scanning, connecting and loading-indicator controls to DeviceActionView for scan screens.
 */
package app.device4;

public interface DeviceScanView<T> extends DeviceActionView<T> {
    void setScanning(boolean scanning);

    void setConnecting(boolean connecting);

    void connect();

    void hideLoading();

    void showLoading();
}
