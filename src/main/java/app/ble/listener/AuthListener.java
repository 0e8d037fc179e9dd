package app.ble.listener;

/**
 * Told whether the watch accepted the app's authorization.
 */
public interface AuthListener {
    void onAuthChanged(boolean verifying);
}
