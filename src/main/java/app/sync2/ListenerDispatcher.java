/*
 * Fans out Bluetooth device events to registered listeners, keeping one list per listener kind.
 * The lists live in a static nested holder, so all instances of all subclasses share the same
 * registrations: a listener added through one client receives events dispatched by any other. Add
 * methods skip a listener that is already present, and remove methods drop it only if it is found.
 * Each dispatch method loops over one list and calls a single listener method with its own
 * arguments.
 */
package app.sync2;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.DrinkBeanStatus;
import com.smart.dataComponent.WatchBean;

import app.callback2.DrinkStatusCallback;

import ble.callback.DataListener;
import ble.callback.DeviceStateListener;
import ble.callback.MeasureDataListener;
import ble.callback.ResultListener;
import ble.callback.StateListener;
import ble.callback.StepCountListener;

import client.BaseBleClient;

import device.core.BluetoothState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import blelog.CommandResult;

public abstract class ListenerDispatcher extends BaseBleClient {

    /**
     * Copy-on-write lists let a listener add or remove itself while a dispatch loop runs. The loop
     * walks a snapshot, so no ConcurrentModificationException is thrown, and the change takes
     * effect from the next dispatch.
     */
    private static class Listeners {
        private static List<StepCountListener> stepListeners = new CopyOnWriteArrayList<StepCountListener>();

        /**
         * Holds MeasureDataListener instances despite its name; dispatchStyle, dispatchData,
         * dispatchError, dispatchCount and dispatchEmpty iterate it.
         */
        private static List<MeasureDataListener> stateListeners = new CopyOnWriteArrayList<MeasureDataListener>();

        /**
         * Holds DeviceStateListener instances, fed by dispatchResult and dispatchValue.
         */
        private static List<DeviceStateListener> resultListeners = new CopyOnWriteArrayList<DeviceStateListener>();

        private static List<ResultListener> callbacks = new CopyOnWriteArrayList<ResultListener>();

        private static List<StateListener> enabledListeners = new CopyOnWriteArrayList<StateListener>();

        private static List<Object> stateLists = new CopyOnWriteArrayList<Object>();

        private static List<DataListener> rawListeners = new CopyOnWriteArrayList<DataListener>();

        private static List<Object> appListeners = new CopyOnWriteArrayList<Object>();

        /**
         * Drink-status listeners, managed through addDataListener and removeDataListener.
         */
        private static List<DrinkStatusCallback> watchers = new CopyOnWriteArrayList<DrinkStatusCallback>();
    }

    public ListenerDispatcher(BluetoothState bluetoothState) {
        super(bluetoothState);
    }

    void dispatchStyle(DataStyle style) {
        for (MeasureDataListener listener : Listeners.stateListeners) {
            listener.onStyle(style);
        }
    }

    protected void register() {
        bluetoothState.getDataHandler().registerClient(this);
    }

    /**
     * Each result listener gets its own new UvReading, with the progress figure as its uv value.
     */
    void dispatchProgress(CommandResult cmdSuccess, float progress) {
        for (ResultListener listener : Listeners.callbacks) {
            UvReading uvReading = new UvReading.UvReadingBuilder().setUv(progress).build();
            listener.onDataResult(uvReading);
        }
    }

    void dispatchFinish() {
        for (ResultListener listener : Listeners.callbacks) {
            listener.onComplete();
        }
    }

    public void dispatchEnabled(boolean enabled) {
        for (StateListener listener : Listeners.enabledListeners) {
            listener.onStateChanged(enabled);
        }
    }

    /**
     * isBusy 0 maps to LIZ_DRINK_WATER_STATUS_FREE, and any other value (for example 1 or -1) maps
     * to LIZ_DRINK_WATER_STATUS_BUSY; status passes through unchanged.
     */
    public void dispatchStatus(int status, int isBusy) {
        for (DrinkStatusCallback callback : Listeners.watchers) {
            callback.onDrinkStatus(status, isBusy == 0 ? DrinkBeanStatus.LIZ_DRINK_WATER_STATUS_FREE : DrinkBeanStatus.LIZ_DRINK_WATER_STATUS_BUSY);
        }
    }

    void dispatchData(DataStyle style, List<WatchBean> beans, List<byte[]> raw) {
        for (MeasureDataListener listener : Listeners.stateListeners) {
            listener.onResult(style, beans, raw);
        }
    }

    /**
     * Removal matches by equals; a watcher that was never registered is ignored.
     */
    public void removeDataListener(DrinkStatusCallback watcher) {
        if (Listeners.watchers.contains(watcher)) {
            Listeners.watchers.remove(watcher);
        }
    }

    public void dispatchError(int errorCode, String message) {
        for (MeasureDataListener listener : Listeners.stateListeners) {
            listener.onError(errorCode, message);
        }
    }

    public void removeResultListener(ResultListener callback) {
        if (Listeners.callbacks.contains(callback)) {
            Listeners.callbacks.remove(callback);
        }
    }

    /**
     * The two counts reach onProgress in the order received, maxIndex first.
     */
    void dispatchCount(int maxIndex, int mIndex) {
        for (MeasureDataListener listener : Listeners.stateListeners) {
            listener.onProgress(maxIndex, mIndex);
        }
    }

    /**
     * Despite the name, removes a MeasureDataListener from the list that receives style, data,
     * error, count and start events.
     */
    public void removeCompleteListener(MeasureDataListener listener) {
        if (Listeners.stateListeners.contains(listener)) {
            Listeners.stateListeners.remove(listener);
        }
    }

    /**
     * Despite the name, removes a step-count listener, the kind that dispatchSumStep notifies.
     */
    public void removeMeasureListener(StepCountListener listener) {
        if (Listeners.stepListeners.contains(listener)) {
            Listeners.stepListeners.remove(listener);
        }
    }

    /**
     * Adding the same watcher twice keeps one entry, so it is notified once per event.
     */
    public void addDataListener(DrinkStatusCallback watcher) {
        if (!Listeners.watchers.contains(watcher)) {
            Listeners.watchers.add(watcher);
        }
    }

    void dispatchEmpty() {
        for (MeasureDataListener listener : Listeners.stateListeners) {
            listener.onStart();
        }
    }

    public void addResultListener(ResultListener callback) {
        if (!Listeners.callbacks.contains(callback)) {
            Listeners.callbacks.add(callback);
        }
    }

    void dispatchResult(CommandResult cmdSuccess, boolean connect) {
        for (DeviceStateListener listener : Listeners.resultListeners) {
            listener.onDeviceConnect(cmdSuccess, connect);
        }
    }

    /**
     * Registers a MeasureDataListener for style, data, error, count and start events.
     */
    public void addCompleteListener(MeasureDataListener listener) {
        if (!Listeners.stateListeners.contains(listener)) {
            Listeners.stateListeners.add(listener);
        }
    }

    /**
     * Every raw listener receives the same byte array, so a listener that modifies it changes what
     * later listeners see.
     */
    void dispatchRaw(byte[] cmd) {
        for (DataListener listener : Listeners.rawListeners) {
            listener.onData(cmd);
        }
    }

    public void addMeasureListener(StepCountListener listener) {
        if (!Listeners.stepListeners.contains(listener)) {
            Listeners.stepListeners.add(listener);
        }
    }

    void dispatchSumStep(int summary) {
        for (StepCountListener listener : Listeners.stepListeners) {
            listener.sumStep(summary);
        }
    }

    void dispatchValue(CommandResult cmdSuccess, int value) {
        for (DeviceStateListener listener : Listeners.resultListeners) {
            listener.onDeviceStatus(cmdSuccess, value);
        }
    }
}
