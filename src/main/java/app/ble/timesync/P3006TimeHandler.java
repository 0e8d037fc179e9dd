package app.ble.timesync;

import device.core.BluetoothState;

/**
 * Time sync and hands of the P3006/P3014: ProtocolSelector gives these watches the P600C frames
 * (SmartActionSender/SmartActionOperator), so the P600C time handler serves them as it is.
 */
public class P3006TimeHandler extends BleTimeHandler {
    public P3006TimeHandler(BluetoothState state, TimeCompatManager session) {
        super(state, session);
    }
}
