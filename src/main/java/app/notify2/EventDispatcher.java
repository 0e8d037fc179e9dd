/*
 * An abstract BLE client that fans device results out to listeners. Seven listener lists live as
 * static fields of a nested holder, so every instance and subclass shares them. Each notify method
 * walks one list and calls one callback with its arguments unchanged. Copy-on-write lists let a
 * listener add or remove listeners during a notification, because each loop iterates a snapshot.
 */
package app.notify2;

import androidx.annotation.NonNull;

import client.BaseBleClient;
import device.core.BluetoothState;
import blelog.CommandResult;
import measure.listener.CallListener;
import measure.listener.ConnectionListener;
import measure.listener.DataListener;
import measure.listener.DoneListener;
import measure.listener.FullMeasureListener;
import measure.listener.MeasureListener;
import measure.listener.StateListener;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventDispatcher extends BaseBleClient {
    public EventDispatcher(BluetoothState state) {
        super(state);
    }

    /**
     * Each list holds a single listener interface, and the notify methods pick a list by that
     * interface.
     */
    static class Listeners {
        private static List<DoneListener> calendarListeners = new CopyOnWriteArrayList<>();
        private static List<CallListener> itemListeners = new CopyOnWriteArrayList<>();
        private static List<ConnectionListener> alarmListeners = new CopyOnWriteArrayList<>();
        private static List<FullMeasureListener> stateListeners = new CopyOnWriteArrayList<>();
        private static List<MeasureListener> dateListeners = new CopyOnWriteArrayList<>();
        private static List<DataListener> eventListeners = new CopyOnWriteArrayList<>();
        private static List<StateListener> groupListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Delegates to the inherited register, exposing it to subclasses under this name.
     */
    protected void registerSelf(){
        register();
    }

    /**
     * Calls onDone on each DoneListener in the order the listeners were added.
     */
    protected void onStart() {
        for (DoneListener listener : Listeners.calendarListeners) {
            listener.onDone();
        }
    }

    /**
     * Calls startCall on each CallListener; onEndCall walks the same list and calls endCall.
     */
    protected void onResume() {
        for (CallListener listener : Listeners.itemListeners) {
            listener.startCall();
        }

    }

    /**
     * Every DataListener receives the same list reference, not a copy per listener.
     */
    public void notifyItemsChanged(CommandResult commandResult,
                                   List<NotifySetting> notifications) {
        for (DataListener listener : Listeners.eventListeners) {
            listener.onDataReceived(commandResult, notifications);
        }
    }

    /**
     * Calls onConnected on the ConnectionListener list; notifyAlarmA uses the same list with
     * onDisconnected.
     */
    public void notifyAlarmB(CommandResult commandResult, boolean success) {
        for (ConnectionListener listener : Listeners.alarmListeners) {
            listener.onConnected(commandResult, success);
        }
    }

    public void notifyAlarmA(CommandResult commandResult, boolean success) {
        for (ConnectionListener listener : Listeners.alarmListeners) {
            listener.onDisconnected(commandResult, success);
        }
    }

    protected void onEndCall() {
        for (CallListener listener : Listeners.itemListeners) {
            listener.endCall();
        }
    }


    /**
     * Passes all four dates and the minute count unchanged to onResult; a null date is passed on
     * as null.
     */
    protected void notifyScheduleChanged(CommandResult commandResult,
                                         Date syncedAt, Date nextSyncTime, Date nextInactiveTime, Date nextInactiveTime1, int nextInActiveMinutes) {
        for (FullMeasureListener listener : Listeners.stateListeners) {
            listener.onResult(commandResult, syncedAt, nextSyncTime, nextInactiveTime, nextInactiveTime1, nextInActiveMinutes);
        }
    }

    /**
     * The three FullMeasureListener status methods map C to onFailed, B to onFinished and A to
     * onStarted.
     */
    protected void notifyStateC(CommandResult commandResult, boolean success) {
        for (FullMeasureListener listener : Listeners.stateListeners) {
            listener.onFailed(commandResult, success);
        }
    }

    public void notifyStateB(CommandResult commandResult, boolean success) {
        for (FullMeasureListener listener : Listeners.stateListeners) {
            listener.onFinished(commandResult, success);
        }
    }

    public void notifyStateA(CommandResult commandResult, boolean success) {
        for (FullMeasureListener listener : Listeners.stateListeners) {
            listener.onStarted(commandResult, success);
        }
    }


    /**
     * On the MeasureListener list, this method calls onFailed, notifyEventB calls onFinished and
     * notifyEventA calls onStarted.
     */
    public void notifyDateA(CommandResult commandResult, boolean success) {
        for (MeasureListener listener : Listeners.dateListeners) {
            listener.onFailed(commandResult, success);
        }
    }
    public void notifyRangeChanged(CommandResult commandResult, Date start, Date end) {
        for (MeasureListener listener : Listeners.dateListeners) {
            listener.onHistoryRange(commandResult, start, end);
        }
    }

    public void notifyEventB(CommandResult commandResult, boolean success) {
        for (MeasureListener listener : Listeners.dateListeners) {
            listener.onFinished(commandResult, success);
        }
    }
    public void notifyEventA(CommandResult commandResult, boolean success) {
        for (MeasureListener listener : Listeners.dateListeners) {
            listener.onStarted(commandResult, success);
        }
    }


    /**
     * Both flag methods call onStatusChanged on the DataListener list, the same list
     * notifyItemsChanged uses.
     */
    public void notifyEventFlagB(CommandResult commandResult, boolean success) {
        for (DataListener listener : Listeners.eventListeners) {
            listener.onStatusChanged(commandResult, success);
        }
    }

    public void notifyEventFlagA(CommandResult commandResult, boolean success) {
        for (DataListener listener : Listeners.eventListeners) {
            listener.onStatusChanged(commandResult, success);
        }
    }


    /**
     * Package-private, like notifyGroupB. A calls onLost and B calls onReady on each
     * StateListener.
     */
    void notifyGroupA(CommandResult commandResult, boolean success) {
        for (StateListener listener : Listeners.groupListeners) {
            listener.onLost(commandResult, success);
        }
    }

    void notifyGroupB(CommandResult commandResult, boolean success) {
        for (StateListener listener : Listeners.groupListeners) {
            listener.onReady(commandResult, success);
        }
    }


    /**
     * Removing an absent listener does nothing; when present, remove drops the first equal entry.
     */
    public void removeCallback(@NonNull final DoneListener listener) {
        if (Listeners.calendarListeners.contains(listener)) {
            Listeners.calendarListeners.remove(listener);
        }
    }
    /**
     * Adds only when no equal listener is present, so repeated calls keep a single entry;
     * addCallback does the same for DoneListener.
     */
    public void addItemListener(final CallListener listener) {
        if (!Listeners.itemListeners.contains(listener)) {
            Listeners.itemListeners.add(listener);
        }
    }


    public void addCallback(final DoneListener listener) {
        if (!Listeners.calendarListeners.contains(listener)) {
            Listeners.calendarListeners.add(listener);
        }
    }

    /**
     * Empties all seven lists. Because they are static, this detaches listeners for every
     * instance, not only this one.
     */
    public void clearListeners(){
        Listeners.calendarListeners.clear();
        Listeners.itemListeners.clear();
        Listeners.alarmListeners.clear();
        Listeners.stateListeners.clear();
        Listeners.dateListeners.clear();
        Listeners.eventListeners.clear();
        Listeners.groupListeners.clear();
    }
}
