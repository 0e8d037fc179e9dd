package client;

import command.Command;
import device.core.BluetoothState;

/**
 * A feature client of the BLE link: once registered with the data handler it receives every
 * Command the watch sends.
 */
public abstract class BaseBleClient {
    protected BluetoothState bluetoothState;

    public BaseBleClient(BluetoothState bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    protected void register() {
        bluetoothState.getDataHandler().registerClient(this);
    }

    public abstract void handleCommand(Command command);
}
