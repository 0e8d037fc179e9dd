package app.ble.timesync;

import client.BaseBleClient;
import command.Command;
import device.core.BluetoothState;

/**
 * A feature manager of the BLE link: after initialize() the data handler hands it every Command
 * through dispatchResponse.
 */
public abstract class BlePresenter extends BaseBleClient {

    protected BluetoothState state;

    public BlePresenter(BluetoothState state) {
        super(state);
    }

    protected void initialize() {
        register();
    }

    public abstract void dispatchResponse(Command msg);

    @Override
    public void handleCommand(Command command) {
        dispatchResponse(command);
    }
}
