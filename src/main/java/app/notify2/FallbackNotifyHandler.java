/*
 * Serves notify-related requests for a device whose settings are partly kept on the phone.
 * Outgoing settings go through bluetoothState.getProtocol() request/send. setNotifySetting and
 * setDisturbSetting also save their values to PrefsStore under NOTIFY_SETTING and
 * DISTURB_SWITCH/START/END. getNotifyList and getDisturbSetting rebuild their answers from those
 * keys without contacting the device, so they return what was last set, or 0/false defaults. Ack
 * handlers deliver to the response's own callback when it carries one and otherwise broadcast
 * through eventDispatcher, usually reporting true without reading the payload.
 */
package app.notify2;

import device.core.BluetoothState;
import device.core.PrefsStore;

import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import command.Command;
import result.CommandFactory;
import blelog.CommandResult;

import java.util.Date;
import java.util.List;

public class FallbackNotifyHandler extends NotifyImpl {

    /**
     * bluetoothState and eventDispatcher, used throughout, are not declared here and come from
     * NotifyImpl via this constructor.
     */
    public FallbackNotifyHandler(BluetoothState state, NotifyManager manager) {
        super(state, manager);
    }

    @Override
    public void handleNotifyStatus(Command bleResponse) {
        byte[] data = bleResponse.getData();
    }

    @Override
    public Command getSitSetting(ValueCallback<ReminderEvent> callback) {
        // The callback goes to the protocol along with the request, so the reply's handler can
        // find it through response.getCallback().
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_SIT_SETTING, callback);
    }

    @Override
    public void setCalendarEvent(AlarmSettings sleepAlarm, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleSitSettingAck(Command response) {
        // Reports the switch as true whatever the reply contains, and never consults a callback.
        eventDispatcher.notifyStateA(response.getResult(), true);
    }

    @Override
    public void handleNotifyAck(Command response) {
        // A callback on the response takes priority: when present, only it is told, and
        // notifyGroupA fires only for responses sent without one.
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(response.getResult(), true);
        } else {
            eventDispatcher.notifyGroupA(response.getResult(), true);
        }
    }

    @Override
    public void handleEventAck(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            // Unlike handleNotifyAck, the callback receives a freshly created NONE result rather
            // than response.getResult().
            callback.onResult(CommandFactory.create(Action.NONE), true);
        } else {
            eventDispatcher.notifyEventFlagA(response.getResult(), true);
        }
    }

    @Override
    public void handleStatusAck(Command response) {

    }

    @Override
    public Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback) {
        // Saved before sending, and whether or not the device accepts it, because getNotifyList
        // answers from this stored value instead of asking the device.
        PrefsStore.getInstance().putLong("NOTIFY_SETTING", notifySetting);
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_NOTIFY_SETTING, callback, notifySetting);
    }

    @Override
    public void handleNotifyTimes(Command response) {

    }

    /**
     * Answers from the locally stored notify setting instead of querying the device.
     */
    @Override
    public Command getNotifyList(ValueCallback<List<NotifySetting>> callback) {
        // With nothing saved yet, the mask defaults to 0 and the list is whatever
        // NotifyBitmask.toNotifyList builds from 0.
        long notifySetting = PrefsStore.getInstance().getLong("NOTIFY_SETTING", 0);
        CommandResult result = CommandFactory.create(Action.REQUEST_ACTION_GET_NOTIFY_SETTING);
        // The callback branch gets a second, separately created result object. The dispatcher
        // branch uses the one made just above.
        if (callback != null) {
            callback.onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_NOTIFY_SETTING), NotifyBitmask.toNotifyList(notifySetting));
        } else {
            eventDispatcher.notifyItemsChanged(result, NotifyBitmask.toNotifyList(notifySetting));
        }
        // Writes back the value just read. On a first call this persists the default 0.
        PrefsStore.getInstance().putLong("NOTIFY_SETTING", notifySetting);
        // Only a NONE placeholder command is returned. Nothing was sent to the device for this
        // query.
        return new Command.BleRequestBuilder().withAction(Action.NONE).build();
    }

    @Override
    public Command setSitSetting(ReminderEvent scheduleEvent, ValueCallback<Boolean> callback) {
        // Three messages in order: the all-day switch as 1 or 0, then the offset minutes, then the
        // times. The callback rides on the middle request, while the returned command is the final
        // SIT_TIME send, which has no callback.
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_NOTIFY_SWITCH, scheduleEvent.isAllDay() ? 1 : 0);
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_NOTIFY_SETTING, callback, scheduleEvent.getOffsetMinutes());
        return bluetoothState.getProtocol().send(Action.REQUEST_ACTION_SIT_TIME,
            scheduleEvent.getStartTime(), scheduleEvent.getDueTime(), scheduleEvent.getReminderTime(),
            scheduleEvent.getEndTime(), scheduleEvent.getOffsetMinutes());
    }

    @Override
    public void handleSterilizationStatus(Command response) {

    }

    @Override
    public void handleSitSettingResult(Command response) {

    }

    @Override
    public void handleCalendarAck(Command response) {

    }

    @Override
    public Command setDisturbSetting(TimeRange disturbSetting, ValueCallback<Boolean> callback) {

        Date startTime = disturbSetting.getStartTime();
        Date endTime = disturbSetting.getEndTime();
        boolean isRepeating = disturbSetting.isRepeating();

        // The callback rides on the DISTURB_SETTING request, and that command is returned. The
        // DISTURB_TIME send after it carries none.
        Command command = bluetoothState.getProtocol().request(Action.REQUEST_ACTION_DISTURB_SETTING, callback, isRepeating);
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DISTURB_TIME, startTime, endTime, isRepeating);

        // Converts to minutes since midnight using the deprecated local-time Date getters, e.g.
        // 22:30 gives 22*60+30 = 1350 and 07:05 gives 425.
        int start = startTime.getHours() * 60 + startTime.getMinutes();
        int end = endTime.getHours() * 60 + endTime.getMinutes();
        // Stored so getDisturbSetting can rebuild the same range locally. The values are written
        // even if the device later rejects the request.
        PrefsStore.getInstance().putBoolean("DISTURB_SWITCH", isRepeating);
        PrefsStore.getInstance().putInt("DISTURB_START", start);
        PrefsStore.getInstance().putInt("DISTURB_END", end);
        return command;
    }

    @Override
    public void handleAck(Command response) {

    }

    @Override
    public void handleSetAck(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(response.getResult(), true);
        } else {
            // Dispatcher fallback used only when the response carries no callback.
            eventDispatcher.notifyAlarmB(response.getResult(), true);
        }
    }

    @Override
    public void getCalendarEvent(ValueCallback<AlarmSettings> callback) {

    }

    @Override
    public void handleStartAck(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            // The callback gets a NONE result. Without one, both notifyStateB and notifyStateA
            // fire.
            callback.onResult(CommandFactory.create(Action.NONE), true);
        } else {
            eventDispatcher.notifyStateB(response.getResult(), true);
            eventDispatcher.notifyStateA(response.getResult(), true);
        }
    }

    @Override
    public void getColorSet(ValueCallback<ColorSet> callback) {

    }

    @Override
    public void handleFindPhoneReply(Command response) {
        // Ends the find-phone alert without reading the payload and sends no acknowledgement back
        // to the device.
        eventDispatcher.onEndCall();
    }

    @Override
    public void handleFindPhoneDone(Command response) {
        // Starts the find-phone alert. No reply is sent to the device here.
        eventDispatcher.onStart();
    }

    @Override
    public void handleDisturbSet(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            // With a callback only it is told. Otherwise both notifyEventA and notifyEventB fire.
            callback.onResult(CommandFactory.create(Action.NONE), true);
        } else {
            eventDispatcher.notifyEventA(response.getResult(), true);
            eventDispatcher.notifyEventB(response.getResult(), true);
        }
    }

    @Override
    public void setColorSet(ColorSet notifySetting, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleNotifySetAck(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(response.getResult(), true);
        } else {
            // notifyEventFlagB is reached only for responses sent without a callback.
            eventDispatcher.notifyEventFlagB(response.getResult(), true);
        }
    }

    @Override
    public void handleFindAck(Command response) {

    }

    @Override
    public void handleColorReply(Command response) {

    }

    @Override
    public void handleLedAck(Command response) {

    }

    @Override
    public Command setSwitch(boolean disconnectNotifySetting, ValueCallback<Boolean> callback) {
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING, callback, disconnectNotifySetting);
    }

    @Override
    public Command setNotify(NotifySetting notify, ValueCallback<Boolean> callback) {
        // Sends only the bit that NotifyBitmask assigns to this setting's type, not a full mask.
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_NOTIFY, callback, NotifyBitmask.bitOf(notify.getType()));
    }

    @Override
    public Command queryNotifyFlag(ValueCallback<Boolean> callback) {
        // Returns null without sending anything, so callers get no command to track.
        return null;
    }

    @Override
    public void getSterilizationStatus(ValueCallback<SterilizationStatus> callback) {

    }

    /**
     * Answers from the locally stored disturb setting instead of querying the device.
     */
    @Override
    public Command getDisturbSetting(ValueCallback<TimeRange> callback) {
        // Defaults are false and 0, so with nothing stored the range is 00:00 to 00:00 and not
        // repeating.
        boolean isRepeating = PrefsStore.getInstance().getBoolean("DISTURB_SWITCH", false);
        int start = PrefsStore.getInstance().getInt("DISTURB_START", 0);
        int end = PrefsStore.getInstance().getInt("DISTURB_END", 0);
        // Both dates start as now, so day, seconds and milliseconds come from the current time and
        // only hour and minute are replaced; a stored 1350 becomes 1350/60 = 22 hours and 1350%60
        // = 30 minutes.
        Date startTime = new Date();
        Date endTime = new Date();
        startTime.setHours(start / 60);
        startTime.setMinutes(start % 60);
        endTime.setHours(end / 60);
        endTime.setMinutes(end % 60);
        TimeRange timeRange = new TimeRange.Builder()
            .withStartTime(startTime)
            .withEndTime(endTime)
            .withRepeating(isRepeating)
            .build();
        if (callback != null) {
            // When callback is null nothing is reported, since unlike getNotifyList there is no
            // dispatcher branch.
            callback.onResult(CommandFactory.create(Action.NONE), timeRange);
        }
        // Placeholder NONE command; the device is not queried.
        return new Command.BleRequestBuilder().withAction(Action.NONE).build();
    }

    @Override
    public Command setCallNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback) {
        // Unlike setNotify, the type's bit is cast to int before being sent with the CANCEL_NOTIFY
        // action.
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_CANCEL_NOTIFY, callback,
            (int) NotifyBitmask.bitOf(notifySetting.getType()));
    }

    @Override
    public void handleRequestAck(Command response) {
        // Only byte 6 of the payload is read, as the offset minutes. All four schedule times are
        // set to the current moment.
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            Date now = new Date();
            int offsetMinutes = ByteArrays.toIntLittleEndian(data[6]);
            ReminderEvent scheduleEvent = new ReminderEvent.Builder()
                .withStartTime(now)
                .withDueTime(now)
                .withReminderTime(now)
                .withEndTime(now)
                .withOffsetMinutes(offsetMinutes)
                .build();
            response.getCallback().onResult(CommandFactory.create(Action.NONE), scheduleEvent);
        } else {
            Date now = new Date();
            int offsetMinutes = ByteArrays.toIntLittleEndian(data[6]);
            // An offset of 0 reports the reminder state as false; any other value, e.g. 15,
            // reports true along with offset 15.
            eventDispatcher.notifyStateC(response.getResult(), offsetMinutes != 0);
            eventDispatcher.notifyScheduleChanged(response.getResult(), now, now, now, now,
                offsetMinutes);
        }
    }

    @Override
    public void handleSetResult(Command response) {

    }

    @Override
    public Command getDisconnectNotifySetting(ValueCallback<Boolean> callback) {
        // The callback travels with the request to the reply handler.
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING,
            callback);
    }

    @Override
    public void handleDisturbAck(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            // With a callback it gets a NONE result. Otherwise only notifyEventA fires, unlike
            // handleDisturbSet which also fires notifyEventB.
            callback.onResult(CommandFactory.create(Action.NONE), true);
        } else {
            eventDispatcher.notifyEventA(response.getResult(), true);
        }
    }

    @Override
    public void handleCalendarEvent(Command response) {

    }
}
