package bluetooth;

import listener.BluetoothStateListener;

/**
 * {@link BluetoothStateListener} under the callback name HomeBoxPresenter implements.
 */
public interface BleStateListener extends BluetoothStateListener {

    void onBleStateChanged(boolean isOn);

    @Override
    default void onBluetoothStateChanged(boolean isOn) {
        onBleStateChanged(isOn);
    }
}
