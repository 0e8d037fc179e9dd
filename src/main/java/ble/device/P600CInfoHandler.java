package ble.device;

import device.core.BluetoothState;

/**
 * Device information of the P600C: the requests go out as actions through the model's protocol,
 * as on CITY2.
 */
public class P600CInfoHandler extends PacketInfoHandler {
    public P600CInfoHandler(BluetoothState bluetoothState, DeviceHandlerManager manager) {
        super(bluetoothState, manager);
    }
}
