/*
 * Base BLE client that stores alarm listeners and fans device events out to them. Replay
 * notifications go to the replay listeners, while alarm lists and set results go to the expansion
 * listeners. Subclasses call register once to attach to the data handler, then invoke the
 * protected dispatch methods as device replies are decoded.
 */
package alarm;

import app.listener.AlarmReplayListener;
import app.listener.ExpansionListener;
import client.BaseBleClient;
import device.core.BluetoothState;
import blelog.CommandResult;
import app.util.DebugLog;

import java.util.HashMap;
import java.util.List;

public abstract class AlarmReplayDispatcher extends BaseBleClient {

    private ListenerHolder listeners;

    public AlarmReplayDispatcher(BluetoothState connectionController) {
        super(connectionController);
        listeners = new ListenerHolder();
    }

    protected void register() {
        bluetoothState.getDataHandler().registerClient(this);
    }

    /**
     * Listeners are keyed by hashCode, so a second listener with an equal hash code is not added,
     * and adding the same listener twice keeps a single entry.
     */
    public void addAlarmReplayListener(AlarmReplayListener listener) {
        if (!listeners.alarmReplayListeners.containsKey(listener.hashCode())) {
            listeners.alarmReplayListeners.put(listener.hashCode(), listener);
        }
        DebugLog.logMessage("AlarmReplay", String.format("addAlarmReplayListener size--->%s", listeners.alarmReplayListeners.size()));
    }

    /**
     * Removes whatever listener is stored under this hash code, which is not necessarily the same
     * object.
     */
    public void removeAlarmReplayListener(AlarmReplayListener listener) {
        if (listeners.alarmReplayListeners.containsKey(listener.hashCode())) {
            listeners.alarmReplayListeners.remove(listener.hashCode());
        }
        DebugLog.logMessage("AlarmReplay", String.format("removeAlarmReplayListener size--->%s", listeners.alarmReplayListeners.size()));
    }

    protected void dispatchAlarmReplay(int alarmIndex) {
        DebugLog.logMessage("AlarmReplay", String.format("dispatchAlarmReplay size--->%s", listeners.alarmReplayListeners.size()));
        // HashMap key order decides the call order, and that order is unspecified.
        for (Integer key : listeners.alarmReplayListeners.keySet()) {
            listeners.alarmReplayListeners.get(key).onReplay(alarmIndex);
        }
    }

    protected void dispatchAlarmList(CommandResult cmdResult, List<AlarmBean> alarmBeanList) {
        for (Integer key : listeners.alarmListeners.keySet()) {
            listeners.alarmListeners.get(key).onGroupsUpdated(cmdResult, alarmBeanList);
        }
    }

    protected void dispatchAlarmSetResult(CommandResult cmdResult, boolean setResult) {
        for (Integer key : listeners.alarmListeners.keySet()) {
            listeners.alarmListeners.get(key).onGroupToggled(cmdResult, setResult);
        }
    }

    /**
     * Holds both maps, created empty at construction so dispatch never sees null.
     */
    private class ListenerHolder {

        // 闹钟监听
        private HashMap<Integer, ExpansionListener> alarmListeners;

        // 闹钟回放
        private HashMap<Integer, AlarmReplayListener> alarmReplayListeners;


        public ListenerHolder() {
            super();
            alarmListeners = new HashMap<>();
            alarmReplayListeners = new HashMap<>();
        }
    }
}
