/*
 * Callback that reports one boolean enabled state through onStateChanged.
 */
package ble.callback;

public interface StateListener {
    void onStateChanged(boolean enabled);
}
