/*
 * Forwards each command given to handleCommand to the subclass's dispatchPacket, and keeps
 * ConfirmCallback listeners that dispatchTemperature notifies in insertion order. Subclasses call
 * init to run the base client's register.
 */
package ble.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback2.ConfirmCallback;
import client.BaseBleClient;
import command.Command;
import device.core.BluetoothState;

/**
 * A feature client that routes the watch's replies to dispatchPacket and keeps the
 * water-temperature listeners.
 */
public abstract class BaseDeviceManager extends BaseBleClient {
    /**
     * Copy-on-write lets listeners be added or removed during dispatchTemperature, whose loop
     * walks a snapshot.
     */
    private final List<ConfirmCallback> deviceListeners = new CopyOnWriteArrayList<>();

    public BaseDeviceManager(BluetoothState bluetoothState) {
        super(bluetoothState);
    }

    protected void init() {
        register();
    }

    public abstract void dispatchPacket(Command command);

    @Override
    public void handleCommand(Command command) {
        dispatchPacket(command);
    }

    public void addDeviceListener(ConfirmCallback listener) {
        // The equals-based check keeps each listener once, so adding it twice won't double its
        // notifications.
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void removeDeviceListener(ConfirmCallback listener) {
        deviceListeners.remove(listener);
    }

    public void dispatchTemperature(DeviceBattery temperature) {
        for (ConfirmCallback listener : deviceListeners) {
            listener.onConfirm(temperature);
        }
    }
}
