package app.notify2;

import device.core.BluetoothState;
import device.core.PrefsStore;

import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import command.Command;
import notifier.NotifyImpl;
import result.CommandFactory;
import result.CommandResult;

import java.util.Date;
import java.util.List;

public class FallbackNotifyHandler extends NotifyImpl {

    public FallbackNotifyHandler(BluetoothState state, NotifyManager manager) {
        super(state, manager);
    }

    @Override
    public void reportNotifyItems(Command bleResponse) {
        byte[] data = bleResponse.getData();
    }

    @Override
    public Command getSitSetting(ValueCallback<ReminderEvent> callback) {
        return actionDispatcher.getHandler().sendWithCallback(Action.REQUEST_ACTION_GET_SIT_SETTING, callback);
    }

    @Override
    public void setAlarmSettings(AlarmSettings sleepAlarm, ValueCallback<Boolean> callback) {

    }

    @Override
    public void reportStateA(Command response) {
        eventDispatcher.notifyStateA(response.getResult(), true);
    }

    @Override
    public void reportGroupA(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(response.getResult(), true);
        } else {
            eventDispatcher.notifyGroupA(response.getResult(), true);
        }
    }

    @Override
    public void reportEventFlag(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(CommandFactory.create(Action.NONE), true);
        } else {
            eventDispatcher.notifyEventFlagA(response.getResult(), true);
        }
    }

    @Override
    public void reportDisconnectFlag(Command response) {

    }

    @Override
    public Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback) {
        PrefsStore.getInstance().putLong("NOTIFY_SETTING", notifySetting);
        return actionDispatcher.getHandler().sendWithCallback(Action.REQUEST_ACTION_SET_NOTIFY_SETTING, callback, notifySetting);
    }

    @Override
    public void reportSwitchState(Command response) {

    }

    /**
     * Answers from the locally stored notify setting instead of querying the device.
     */
    @Override
    public Command getNotifySetting(ValueCallback<List<NotifySetting>> callback) {
        long notifySetting = PrefsStore.getInstance().getLong("NOTIFY_SETTING", 0);
        CommandResult result = CommandFactory.create(Action.REQUEST_ACTION_GET_NOTIFY_SETTING);
        if (callback != null) {
            callback.onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_NOTIFY_SETTING), NotifyBitmask.toNotifyList(notifySetting));
        } else {
            eventDispatcher.notifyItemsChanged(result, NotifyBitmask.toNotifyList(notifySetting));
        }
        PrefsStore.getInstance().putLong("NOTIFY_SETTING", notifySetting);
        return new Command.BleRequestBuilder().withAction(Action.NONE).build();
    }

    @Override
    public Command setSitSetting(ReminderEvent scheduleEvent, ValueCallback<Boolean> callback) {
        actionDispatcher.getHandler()
            .sendWithArgs(Action.REQUEST_ACTION_NOTIFY_SWITCH, scheduleEvent.isAllDay() ? 1 : 0);
        actionDispatcher.getHandler()
            .sendWithCallback(Action.REQUEST_ACTION_NOTIFY_SETTING, callback, scheduleEvent.getOffsetMinutes());
        return actionDispatcher.getHandler().sendWithArgs(Action.REQUEST_ACTION_SIT_TIME,
            scheduleEvent.getStartTime(), scheduleEvent.getDueTime(), scheduleEvent.getReminderTime(),
            scheduleEvent.getEndTime(), scheduleEvent.getOffsetMinutes());
    }

    @Override
    public void onSitAck(Command response) {

    }

    @Override
    public void reportReminderState(Command response) {

    }

    @Override
    public void onAck(Command response) {

    }

    @Override
    public Command setDisturbSetting(TimeRange disturbSetting, ValueCallback<Boolean> callback) {

        Date startTime = disturbSetting.getStartTime();
        Date endTime = disturbSetting.getEndTime();
        boolean isRepeating = disturbSetting.isRepeating();

        actionDispatcher.getHandler().sendWithArgs(Action.REQUEST_ACTION_DISTURB_SETTING, isRepeating, callback);
        actionDispatcher.getHandler().sendWithArgs(Action.REQUEST_ACTION_DISTURB_TIME, startTime, endTime, isRepeating);

        int start = startTime.getHours() * 60 + startTime.getMinutes();
        int end = endTime.getHours() * 60 + endTime.getMinutes();
        PrefsStore.getInstance().putBoolean("DISTURB_SWITCH", isRepeating);
        PrefsStore.getInstance().putInt("DISTURB_START", start);
        PrefsStore.getInstance().putInt("DISTURB_END", end);
        return actionDispatcher.getHandler().sendWithArgs(Action.REQUEST_ACTION_DISTURB_SETTING, isRepeating, callback);
    }

    @Override
    public void onNotifyAck(Command response) {

    }

    @Override
    public void reportAlarm(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(response.getResult(), true);
        } else {
            eventDispatcher.notifyAlarmB(response.getResult(), true);
        }
    }

    @Override
    public void getAlarmSettings(ValueCallback<AlarmSettings> callback) {

    }

    @Override
    public void reportStateB(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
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
    public void handleEndCall(Command response) {
        eventDispatcher.onEndCall();
    }

    @Override
    public void handleStart(Command response) {
        eventDispatcher.onStart();
    }

    @Override
    public void reportEventB(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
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
    public void reportEventFlagB(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(response.getResult(), true);
        } else {
            eventDispatcher.notifyEventFlagB(response.getResult(), true);
        }
    }

    @Override
    public void reportRange(Command response) {

    }

    @Override
    public void onRangeAck(Command response) {

    }

    @Override
    public void onGroupAck(Command response) {

    }

    @Override
    public Command setDisconnectNotifySetting(boolean disconnectNotifySetting, ValueCallback<Boolean> callback) {
        return actionDispatcher.getHandler().sendWithCallback(Action.REQUEST_ACTION_SET_DISCONNECT_NOTIFY_SETTING, callback, disconnectNotifySetting);
    }

    @Override
    public Command setNotify(NotifySetting notify, ValueCallback<Boolean> callback) {
        return actionDispatcher.getHandler().sendWithCallback(Action.REQUEST_ACTION_SET_NOTIFY, callback, NotifyBitmask.bitOf(notify.getType()));
    }

    @Override
    public Command queryNotifyFlag(ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void querySterilization(ValueCallback<SterilizationStatus> callback) {

    }

    /**
     * Answers from the locally stored disturb setting instead of querying the device.
     */
    @Override
    public Command getDisturbSetting(ValueCallback<TimeRange> callback) {
        boolean isRepeating = PrefsStore.getInstance().getBoolean("DISTURB_SWITCH", false);
        int start = PrefsStore.getInstance().getInt("DISTURB_START", 0);
        int end = PrefsStore.getInstance().getInt("DISTURB_END", 0);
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
            callback.onResult(CommandFactory.create(Action.NONE), timeRange);
        }
        return new Command.BleRequestBuilder().withAction(Action.NONE).build();
    }

    @Override
    public Command cancelNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback) {
        return actionDispatcher.getHandler().sendWithCallback(Action.REQUEST_ACTION_CANCEL_NOTIFY, callback,
            (int) NotifyBitmask.bitOf(notifySetting.getType()));
    }

    @Override
    public void reportSchedule(Command response) {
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
            eventDispatcher.notifyStateC(response.getResult(), offsetMinutes != 0);
            eventDispatcher.notifyScheduleChanged(response.getResult(), now, now, now, now,
                offsetMinutes);
        }
    }

    @Override
    public void onScheduleAck(Command response) {

    }

    @Override
    public Command getDisconnectNotifySetting(ValueCallback<Boolean> callback) {
        return actionDispatcher.getHandler().sendWithCallback(Action.REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING,
            callback);
    }

    @Override
    public void reportEventA(Command response) {
        ValueCallback<Boolean> callback = response.getCallback();
        if (callback != null) {
            callback.onResult(CommandFactory.create(Action.NONE), true);
        } else {
            eventDispatcher.notifyEventA(response.getResult(), true);
        }
    }

    @Override
    public void onEventAck(Command response) {

    }
}
