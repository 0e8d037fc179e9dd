package state;

/**
 * {@link listener.BluetoothStateListener} under the callback name BaseDevicePresenter implements.
 */
public interface BluetoothStateListener extends listener.BluetoothStateListener {

    void onStateChanged(boolean state);

    @Override
    default void onBluetoothStateChanged(boolean isOn) {
        onStateChanged(isOn);
    }
}
