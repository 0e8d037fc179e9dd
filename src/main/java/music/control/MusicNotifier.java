/*
 * Base BLE client that fans device music events out to CameraEventListener instances. Listeners
 * live in one static list shared by every MusicNotifier, so a listener added through any instance
 * receives events raised by all of them. Each protected dispatch method walks that list and
 * invokes exactly one listener callback. Subclasses call register() to hook into the Bluetooth
 * data handler.
 */
package music.control;

import android.util.Log;

import device.core.BluetoothState;

import client.BaseBleClient;

import app.callbacks.CameraEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MusicNotifier extends BaseBleClient {
    public MusicNotifier(BluetoothState bluetoothState) {
        super(bluetoothState);
    }

    public void addListener(CameraEventListener listener) {
        // Duplicates are filtered with contains, which relies on the listener's equals method.
        if (!ListenerRegistry.listeners.contains(listener)) {
            ListenerRegistry.listeners.add(listener);
        }
    }

    protected void dispatchVolumeUp() {
        // The copy-on-write list iterates over a snapshot, so a listener added during a dispatch
        // does not disturb the loop or throw ConcurrentModificationException.
        for (CameraEventListener it : ListenerRegistry.listeners) {
            it.onPreviewStarted();
        }
    }

    protected void dispatchNextMusic() {
        Log.w("NotifyService", "dispatchNextMusic--" + ListenerRegistry.listeners.size());
        for (CameraEventListener it : ListenerRegistry.listeners) {
            it.onError();
        }
    }

    protected void dispatchStop() {
        for (CameraEventListener it : ListenerRegistry.listeners) {
            it.onPhotoTaken();
        }
    }

    protected void dispatchPreviousMusic() {
        for (CameraEventListener it : ListenerRegistry.listeners) {
            it.onOpened();
        }
    }

    protected void dispatchVolumeDown() {
        for (CameraEventListener it : ListenerRegistry.listeners) {
            it.onClosed();
        }
    }

    protected void register() {
        // Hands this client to the data handler of the shared Bluetooth state. MusicService calls
        // this once, when its singleton is built.
        bluetoothState.getDataHandler().registerClient(this);
    }

    public static class ListenerRegistry {
        public static List<CameraEventListener> listeners = new CopyOnWriteArrayList<>();
        public static List<Object> extraListeners = new CopyOnWriteArrayList<>();
    }
}
