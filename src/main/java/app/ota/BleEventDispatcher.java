package app.ota;

import device.core.BluetoothState;

import com.smart.smartble.smartBle.BleDevice;

import client.BaseBleClient;
import listener.BleEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BleEventDispatcher extends BaseBleClient {
    private ListenerState state = new ListenerState();


    /**
     * The copy-on-write list lets a listener add or remove itself during a notify loop. Each loop
     * iterates over a snapshot.
     */
    private class ListenerState {
        List<BleEventListener> listeners = new CopyOnWriteArrayList<BleEventListener>();
    }

    protected void notifyStateChanged(BleDevice device, int status) {
        for (BleEventListener l : state.listeners) {
            l.onStateChanged(device, status);
        }
    }

    protected void notifyConnected(BleDevice device) {
        for (BleEventListener l : state.listeners) {
            l.onConnected(device);
        }
    }

    /**
     * A listener that is already present is ignored, so each one is notified once per event.
     */
    public void addListener(BleEventListener listener) {
        if (!state.listeners.contains(listener)) {
            state.listeners.add(listener);
        }
    }

    protected void notifyError(BleDevice device, int errorCode, String errorMsg) {
        for (BleEventListener l : state.listeners) {
            l.onError(device, errorCode, errorMsg);
        }
    }

    protected void notifyProgress(BleDevice device, int progress, int total) {
        for (BleEventListener l : state.listeners) {
            l.onProgress(device, progress, total);
        }
    }

    protected void notifyDisconnected(BleDevice device) {
        for (BleEventListener l : state.listeners) {
            l.onDisconnected(device);
        }
    }

    public BleEventDispatcher(BluetoothState bluetoothState) {
        super(bluetoothState);
    }

    /**
     * Hands this dispatcher to the shared BleEventRegistry. Subclasses decide when to call it.
     */
    protected void registerSelf() {
        BleEventRegistry.getInstance().register(this);
    }

    public void removeListener(BleEventListener listener) {
        if (state.listeners.contains(listener)) {
            state.listeners.remove(listener);
        }
    }

}
