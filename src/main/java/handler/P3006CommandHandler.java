package handler;

import com.smart.smartble.smartBle.BleHelper;

import command.Command;
import device.core.BluetoothState;

/**
 * The reply hook for P3006/P3014. The features answer their own frames (they are registered clients
 * of the data handler) and ProtocolSelector has already chosen the codec, so nothing is left to
 * do here.
 */
public class P3006CommandHandler implements CommandHandler {
    @Override
    public void handleResponse(Command command, BluetoothState state, BleHelper helper) {
    }

    @Override
    public void onServicesDiscovered(BluetoothState state, BleHelper helper) {
    }
}
