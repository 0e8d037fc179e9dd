/*
 * Keeps one camera listener list shared by every instance through a static holder and lets the
 * manager add, remove and notify listeners. register passes straight through to BaseBleClient.
 */
package app.camera;

import device.core.BluetoothState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import client.BaseBleClient;

/**
 * 管理 CameraListener 对象类
 *
 */
public abstract class CameraStateBase extends BaseBleClient {

    public CameraStateBase(BluetoothState bluetoothState) {
        super(bluetoothState);
    }

    private static class ListenerHolder {
       /**
        * Created on first use of the holder class; copy-on-write so notifying and changing the
        * list can overlap.
        */
       private static List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    }

    protected void register() {
       super.register();
    }

    public void addConnectListener(CameraListener listener) {
        // The contains check keeps each listener at most once.
        if (!ListenerHolder.listeners.contains(listener)) {
            ListenerHolder.listeners.add(listener);
        }
    }

    public void removeConnectListener(CameraListener listener) {
        if (ListenerHolder.listeners.contains(listener)) {
            ListenerHolder.listeners.remove(listener);
        }
    }

    /**
     * Iterates a snapshot, so a listener may remove itself during onTakePhone.
     */
    public void notifyListeners() {
        for (CameraListener listener : ListenerHolder.listeners) {
            listener.onTakePhone();
        }
    }
}
