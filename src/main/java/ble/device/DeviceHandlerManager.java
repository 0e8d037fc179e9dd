/*
 * Process-wide manager that picks a BaseDeviceHandler for the current device model. It routes both
 * outgoing requests and incoming packets to that handler. Each request method and dispatchPacket
 * first calls getHandler, which checks DeviceModels and swaps in a new handler when the current
 * one is not of the expected type. If no handler is available, requests and packets are dropped
 * and no callback is called.
 */
package ble.device;

import app.callback.ValueCallback;
import command.Command;
import device.core.BluetoothState;
import device.core.DeviceModels;
import handler.BaseDeviceHandler;

/**
 * Function to DeviceHandlerManager and Callback Manager
 */
public class DeviceHandlerManager extends BaseDeviceManager {

    private BaseDeviceHandler handler;

    /**
     * volatile, so the unlocked read in getInstance sees a fully built manager.
     */
    private static volatile DeviceHandlerManager instance;

    private DeviceHandlerManager(BluetoothState bluetoothState) {
        super(bluetoothState);
        this.bluetoothState = bluetoothState;
    }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * bluetoothState argument.
     */
    public static DeviceHandlerManager getInstance(BluetoothState bluetoothState) {
        if (instance == null) {
            synchronized (DeviceHandlerManager.class) {
                if (instance == null) {
                    DeviceHandlerManager created = new DeviceHandlerManager(bluetoothState);
                    // init runs before the instance is published, so no caller can get a manager
                    // that has not been initialised.
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatchPacket(Command command) {
        if (getHandler() == null) {
            return;
        }
        // Routes a reply to the matching handleX method of the current handler; any action not
        // listed here is ignored.
        switch (command.getAction()) {
            case REQUEST_ACTION_GET_ELECTRICITY:
                getHandler().handleElectricity(command);
                break;
            case REQUEST_ACTION_REQUEST_VERSION:
                getHandler().handleVersion(command);
                break;
            case REQUEST_ACTION_GET_RESET_MESSAGE:
                getHandler().handleResetMessage(command);
                break;
            case REQUEST_ACTION_GET_SN:
                getHandler().handleSerialNumber(command);
                break;
            case REQUEST_ACTION_GET_WATER_TEMPERATURE:
                getHandler().handleWaterTemperature(command);
                break;
            case REQUEST_ACTION_GET_NAME:
                getHandler().handleName(command);
                break;
            case REQUEST_ACTION_GET_PROTOCOL:
                getHandler().handleProtocol(command);
                break;
            default:
                break;
        }
    }

    public BaseDeviceHandler getHandler() {
        // Each branch replaces the handler only when its model check holds and the current handler
        // is not already of the checked type; if no branch fires, the existing handler is returned
        // unchanged, and it may be null.
        if (DeviceModels.isP600C() && !(handler instanceof P600CInfoHandler)) {
            handler = new P600CInfoHandler(bluetoothState, this);
        } else if (DeviceModels.isP3006OrP3014() && !(handler instanceof P3006InfoHandler)) {
            handler = new P3006InfoHandler(bluetoothState, this);
        } else if (DeviceModels.isLife2() && !(handler instanceof LeDeviceInfoHandler)) {
            handler = new LeDeviceInfoHandler(bluetoothState, this);
        } else if (DeviceModels.isMate2() && !(handler instanceof LeDeviceInfoHandler)) {
            // Mate2 gets the LeExtendedInfoHandler subclass; because it is also a
            // LeDeviceInfoHandler, the check keeps it on later calls.
            handler = new LeExtendedInfoHandler(bluetoothState, this);
        } else if (DeviceModels.isCity2() && !(handler instanceof PacketInfoHandler)) {
            handler = new PacketInfoHandler(bluetoothState, this);
        } else if (DeviceModels.isLizPlus() && !(handler instanceof LizPlusInfoHandler)) {
            handler = new LizPlusInfoHandler(bluetoothState, this);
        }

        return handler;
    }

    public void requestBattery(ValueCallback<BatteryInfo> callback) {
        // With no handler the callback is never called, so the caller gets no reply; the same
        // holds for the other request methods below.
        if (getHandler() == null) {
            return;
        }
        getHandler().requestBattery(callback);
    }

    public void requestSerialNumber(ValueCallback<DevicePatchInfo> callback) {
        if (getHandler() == null) {
            return;
        }
        getHandler().requestSerialNumber(callback);
    }



    public void requestVersion(ValueCallback<DeviceInfo> callback) {
        if (getHandler() == null) {
            return;
        }
        getHandler().requestVersion(callback);
    }

    public void requestSleep(ValueCallback<Boolean> callback) {
        if (getHandler() == null) {
            return;
        }
        getHandler().requestSleep(callback);
    }

    public void requestWaterTemperature(ValueCallback<DeviceBattery> callback) {
        if (getHandler() == null) {
            return;
        }
        getHandler().requestWaterTemperature(callback);
    }
}
