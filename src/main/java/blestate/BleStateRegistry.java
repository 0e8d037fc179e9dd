package blestate;

import monitor.BluetoothMonitor;

/**
 * The Bluetooth on/off registry under the name HomeBoxPresenter uses; the work is done by
 * {@link BluetoothMonitor}.
 */
public final class BleStateRegistry {

    private BleStateRegistry() {
    }

    public static BluetoothMonitor getInstance() {
        return BluetoothMonitor.getInstance();
    }
}
