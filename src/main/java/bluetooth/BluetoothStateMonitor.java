package bluetooth;

import monitor.BluetoothMonitor;

/**
 * The Bluetooth on/off registry under the name BaseDevicePresenter uses; the work is done by
 * {@link BluetoothMonitor}.
 */
public final class BluetoothStateMonitor {

    private BluetoothStateMonitor() {
    }

    public static BluetoothMonitor getInstance() {
        return BluetoothMonitor.getInstance();
    }
}
