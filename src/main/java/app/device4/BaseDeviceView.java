/*
 * Minimal view contract through which device presenters report an error message.
 */
package app.device4;

public interface BaseDeviceView {
    void showError(String message);

}
