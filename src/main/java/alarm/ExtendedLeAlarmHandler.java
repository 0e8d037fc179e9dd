/*
 * Alarm handler that keeps all LeAlarmHandler behavior and only adds a forwarding constructor.
 */
package alarm;

import device.core.BluetoothState;

public class ExtendedLeAlarmHandler extends LeAlarmHandler {

    public ExtendedLeAlarmHandler(BluetoothState connectionController, AlarmHandlerManager config) {
        super(connectionController, config);
    }
}
