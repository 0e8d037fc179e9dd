package handler;

import com.smart.smartble.smartBle.BleHelper;

import command.Command;
import device.core.BluetoothState;

/**
 * A watch model's hook on the BleHelper link (BleStrategyFactory.createCommandHandler): BleService
 * hands it every reply after the listeners, and calls it once the services are discovered.
 */
public interface CommandHandler {
    void handleResponse(Command command, BluetoothState state, BleHelper helper);

    void onServicesDiscovered(BluetoothState state, BleHelper helper);
}
