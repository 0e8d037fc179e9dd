/*
 * Keeps a set of OTA listeners for a BLE client and relays each protected notify call to every
 * registered listener in registration order. The five notify methods map to listener callbacks as
 * follows: connected to onOtaStart, progress to onOtaProgress, state change to onOtaSuccess, error
 * to onOtaFail, and disconnected to onOtaPrepare. Each listener appears at most once, as judged by
 * equals.
 */
package app.ota;

import device.core.BluetoothState;

import com.smart.smartble.smartBle.BleDevice;

import client.BaseBleClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BleEventDispatcher extends BaseBleClient {
    private ListenerState state = new ListenerState();
    /** The current strategy's running flag, copied after every OTA reply. */
    private boolean otaRunning;


    private class ListenerState {
        /**
         * The list is copy-on-write, so each notify loop walks a snapshot; a listener that adds or
         * removes listeners inside its callback does not disturb the current pass.
         */
        List<BleEventListener> listeners = new CopyOnWriteArrayList<BleEventListener>();
    }

    protected void notifyStateChanged(BleDevice device, int status) {
        for (BleEventListener l : state.listeners) {
            l.onOtaSuccess(device, status);
        }
    }

    protected void notifyConnected(BleDevice device) {
        for (BleEventListener l : state.listeners) {
            l.onOtaStart(device);
        }
    }

    public void addOtaListener(BleEventListener listener) {
        // The contains check stops a listener from being stored twice, so adding it again does not
        // make it hear each event twice.
        if (!state.listeners.contains(listener)) {
            state.listeners.add(listener);
        }
    }

    protected void notifyError(BleDevice device, int errorCode, String errorMsg) {
        for (BleEventListener l : state.listeners) {
            l.onOtaFail(device, errorCode, errorMsg);
        }
    }

    protected void notifyProgress(BleDevice device, int progress, int total) {
        for (BleEventListener l : state.listeners) {
            l.onOtaProgress(device, progress, total);
        }
    }

    protected void notifyDisconnected(BleDevice device) {
        for (BleEventListener l : state.listeners) {
            l.onOtaPrepare(device);
        }
    }

    public BleEventDispatcher(BluetoothState bluetoothState) {
        super(bluetoothState);
    }

    /**
     * Registers this dispatcher with the link's data handler. Subclasses decide when to call it.
     */
    protected void registerSelf() {
        register();
    }

    protected void setOtaRunning(boolean otaRunning) {
        this.otaRunning = otaRunning;
    }

    public void removeOtaListener(BleEventListener listener) {
        if (state.listeners.contains(listener)) {
            state.listeners.remove(listener);
        }
    }

}
