package ble.device;

import device.core.BluetoothState;

/**
 * Mate2 Handler
 */
public class LeExtendedInfoHandler extends LeDeviceInfoHandler {
    /**
     * Used for Mate2. It adds nothing, so it behaves exactly like LeDeviceInfoHandler.
     */
    public LeExtendedInfoHandler(BluetoothState boluetoothState, DeviceHandlerManager dataReceive) {
        super(boluetoothState, dataReceive);
    }
}
