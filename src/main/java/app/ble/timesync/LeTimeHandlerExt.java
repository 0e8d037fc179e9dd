/*
 * Subclass of LeTimeHandler that only forwards its constructor arguments and inherits everything
 * else.
 */
package app.ble.timesync;

import device.core.BluetoothState;

public class LeTimeHandlerExt extends LeTimeHandler {
    public LeTimeHandlerExt(BluetoothState device, TimeCompatManager session) {
        super(device, session);
    }
}
