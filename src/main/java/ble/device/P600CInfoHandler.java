package ble.device;

import device.core.BluetoothState;

/**
 * Device information of the P600C: its protocol (SmartActionSender and SmartActionOperator, as the
 * P3006's) routes the same requests and replies, the serial number included, so it is read as there.
 */
public class P600CInfoHandler extends P3006InfoHandler {
    public P600CInfoHandler(BluetoothState bluetoothState, DeviceHandlerManager manager) {
        super(bluetoothState, manager);
    }
}
