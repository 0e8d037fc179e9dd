package listener;

/**
 * Told when the phone's Bluetooth is switched on or off.
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean isOn);
}
