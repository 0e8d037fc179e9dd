/*
 * Pairs five request methods, each returning nothing and handing its typed result to a
 * ValueCallback, with seven handle methods that each take one received Command. How a reply is
 * matched to a pending callback is left entirely to each subclass.
 */
package handler;

import app.callback.ValueCallback;
import ble.device.BatteryInfo;
import ble.device.DeviceBattery;
import ble.device.DeviceHandlerManager;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;
import command.Command;
import device.core.BluetoothState;

/**
 * A watch model's device-information requests and the handling of their replies
 * (DeviceHandlerManager picks one per model and routes the replies to it).
 */
public abstract class BaseDeviceHandler {
    /**
     * Set only by the constructor; protected so subclasses can reach the connection state and the
     * manager.
     */
    protected BluetoothState bluetoothState;
    protected DeviceHandlerManager manager;

    public BaseDeviceHandler(BluetoothState bluetoothState, DeviceHandlerManager manager) {
        this.bluetoothState = bluetoothState;
        this.manager = manager;
    }

    public abstract void requestBattery(ValueCallback<BatteryInfo> callback);

    public abstract void requestSerialNumber(ValueCallback<DevicePatchInfo> callback);

    public abstract void requestVersion(ValueCallback<DeviceInfo> callback);

    public abstract void requestSleep(ValueCallback<Boolean> callback);

    public abstract void requestWaterTemperature(ValueCallback<DeviceBattery> callback);

    /**
     * Reply side: each handler gets the Command and returns nothing, so any result must leave
     * through a callback or the manager.
     */
    public abstract void handleElectricity(Command command);

    public abstract void handleVersion(Command command);

    public abstract void handleResetMessage(Command command);

    public abstract void handleSerialNumber(Command command);

    public abstract void handleWaterTemperature(Command command);

    public abstract void handleName(Command command);

    public abstract void handleProtocol(Command command);
}
