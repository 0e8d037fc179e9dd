/*
 * Subclasses NotifySettingHandler without overriding anything, so it behaves exactly like that
 * handler.
 */
package app.notify2;

import device.core.BluetoothState;

public class LegacyNotifySettingHandler extends NotifySettingHandler {
    public LegacyNotifySettingHandler(BluetoothState bluetoothState, NotifyManager eventDispatcher) {
        super(bluetoothState, eventDispatcher);
    }

}
