/*
 * Abstract base that pairs the shared BluetoothState with an AlarmHandlerManager; subclasses must
 * implement SessionCallback's alarm handlers and the ApiRequest contract.
 */
package scale.session;

import alarm.AlarmHandlerManager;
import alarm.ApiRequest;

import device.core.BluetoothState;

public abstract class SessionBase implements SessionCallback, ApiRequest {
    protected AlarmHandlerManager config;
    protected BluetoothState bluetooth;

    public SessionBase(BluetoothState bluetoothState, AlarmHandlerManager config) {
        this.bluetooth = bluetoothState;
        this.config = config;
    }
}
