package ble.device;

import device.core.BluetoothState;

/**
 * Device information of the P3006: the requests go out as actions through the model's protocol,
 * as on CITY2.
 */
public class P3006InfoHandler extends PacketInfoHandler {
    public P3006InfoHandler(BluetoothState bluetoothState, DeviceHandlerManager manager) {
        super(bluetoothState, manager);
    }
}
