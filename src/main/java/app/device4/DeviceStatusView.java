/*
 * Extends the detail view with battery, signal resource and text value display.
 */
package app.device4;

public interface DeviceStatusView<T> extends DeviceDetailView<T> {
    void showBattery(int battery);

    void showSignal(int resId);

    void showValue(String text);
}
