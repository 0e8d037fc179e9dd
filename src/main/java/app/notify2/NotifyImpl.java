/*
 * Abstract base for one device model's notification features. Request methods report their outcome
 * through a ValueCallback. Most of them also return the Command to send, but the calendar, colour
 * and sterilization requests return void, so their callers get no Command and learn the result
 * only from the callback. Each abstract handle method receives the device's reply for one action.
 * A subclass must implement every abstract request and handler, while the four optional requests
 * fall back to returning null. The Bluetooth state and the manager reach subclasses through
 * protected fields set in the constructor.
 */
package app.notify2;

import com.smart.notifycomponent.SterilizationStatus;

import java.util.List;

import app.callback.ValueCallback;
import command.Command;
import device.core.BluetoothState;

/**
 * One watch or bottle model's notification settings. NotifyManager builds the one for the
 * connected model, sends its requests through it and hands it the device's replies by action.
 * Requests a model does not support return null.
 */
public abstract class NotifyImpl {
    /**
     * Protected and not final, so subclasses read these fields directly and could reassign them.
     * The constructor stores the arguments as given, without null checks.
     */
    protected BluetoothState bluetoothState;
    /**
     * The NotifyManager passed in at construction, kept here for subclasses.
     */
    protected NotifyManager eventDispatcher;

    public NotifyImpl(BluetoothState bluetoothState, NotifyManager eventDispatcher) {
        this.bluetoothState = bluetoothState;
        this.eventDispatcher = eventDispatcher;
    }

    // Requests.

    public abstract Command getNotifyList(ValueCallback<List<NotifySetting>> callback);

    /**
     * Takes the whole setting as a single long, unlike setNotify below, which takes a
     * NotifySetting object.
     */
    public abstract Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback);

    public abstract Command setNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback);

    public abstract Command setCallNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback);

    public abstract Command getSitSetting(ValueCallback<ReminderEvent> callback);

    public abstract Command setSitSetting(ReminderEvent reminderEvent, ValueCallback<Boolean> callback);

    public abstract Command getDisturbSetting(ValueCallback<TimeRange> callback);

    public abstract Command setDisturbSetting(TimeRange timeRange, ValueCallback<Boolean> callback);

    public abstract Command setSwitch(boolean on, ValueCallback<Boolean> callback);

    public abstract void getCalendarEvent(ValueCallback<AlarmSettings> callback);

    public abstract void setCalendarEvent(AlarmSettings alarmSettings, ValueCallback<Boolean> callback);

    public abstract void getColorSet(ValueCallback<ColorSet> callback);

    public abstract void setColorSet(ColorSet colorSet, ValueCallback<Boolean> callback);

    public abstract void getSterilizationStatus(ValueCallback<SterilizationStatus> callback);

    /**
     * The requests from here down have defaults that return null, which the class treats as
     * meaning the model does not support them. A subclass overrides only the ones its device has,
     * so a caller has to handle a null Command before sending it.
     */
    public Command getDisconnectNotifySetting(ValueCallback<Boolean> callback) {
        return null;
    }

    public Command queryNotifyFlag(ValueCallback<Boolean> callback) {
        return null;
    }

    public Command startVibration(ValueCallback<Boolean> callback) {
        return null;
    }

    public Command stopVibration(ValueCallback<Boolean> callback) {
        return null;
    }

    // Replies, one per action (NotifyManager.handleCommand).

    /** REQUEST_ACTION_GET_NOTIFY_SETTING */
    public abstract void handleNotifyStatus(Command command);

    /** REQUEST_ACTION_SET_NOTIFY_SETTING */
    public abstract void handleNotifySetAck(Command command);

    /** REQUEST_ACTION_SET_NOTIFY */
    public abstract void handleNotifyAck(Command command);

    /** REQUEST_ACTION_CANCEL_NOTIFY */
    public abstract void handleEventAck(Command command);

    /** REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING */
    public abstract void handleSetAck(Command command);

    /** REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING */
    public abstract void handleStatusAck(Command command);

    /** REQUEST_ACTION_SIT_SETTING and REQUEST_ACTION_NOTIFY_SWITCH */
    public abstract void handleSitSettingAck(Command command);

    /** REQUEST_ACTION_SIT_TIME */
    public abstract void handleStartAck(Command command);

    /** REQUEST_ACTION_GET_SIT_SETTING */
    public abstract void handleSitSettingResult(Command command);

    /** REQUEST_ACTION_GET_SIT_TIME */
    public abstract void handleRequestAck(Command command);

    /** REQUEST_ACTION_DISTURB_SETTING */
    public abstract void handleDisturbAck(Command command);

    /** REQUEST_ACTION_DISTURB_TIME */
    public abstract void handleDisturbSet(Command command);

    /** REQUEST_ACTION_GET_DISTURB_SETTING */
    public abstract void handleNotifyTimes(Command command);

    /** REQUEST_ACTION_GET_DISTURB_TIME */
    public abstract void handleFindAck(Command command);

    /** REQUEST_ACTION_FIND_PHONE */
    public abstract void handleFindPhoneReply(Command command);

    /** REQUEST_ACTION_PHONE_EVENT */
    public abstract void handleFindPhoneDone(Command command);

    /** REQUEST_ACTION_SET_LED */
    public abstract void handleLedAck(Command command);

    /** REQUEST_ACTION_SET_CALENDAR_EVENT */
    public abstract void handleCalendarAck(Command command);

    /** REQUEST_ACTION_GET_CALENDAR_EVENT */
    public abstract void handleCalendarEvent(Command command);

    /** REQUEST_ACTION_GET_WATER_NOTIFY_COLOR */
    public abstract void handleColorReply(Command command);

    /** REQUEST_ACTION_SET_WATER_NOTIFY_COLOR */
    public abstract void handleSetResult(Command command);

    /** REQUEST_ACTION_START_STERILIZATION */
    public abstract void handleSterilizationStatus(Command command);

    /** REQUEST_ACTION_END_STERILIZATION */
    public abstract void handleAck(Command command);
}
