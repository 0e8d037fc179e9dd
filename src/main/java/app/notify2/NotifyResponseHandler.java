/*
 * Sends notify-setting requests to the device and decodes its raw replies at fixed byte offsets of
 * response.getData(). Most acks read byte 5, where 0 means success; value replies start at byte 8,
 * with times in BCD. Each result goes to the response's callback if it has one and otherwise to
 * eventDispatcher. Two fields carry state between replies: switchOn, set by handleNotifyTimes,
 * becomes the repeating flag in handleFindAck, and reminderOn, set by handleSitSettingResult,
 * becomes the all-day flag in handleRequestAck. Those earlier replies must therefore arrive first
 * for the later results to be current.
 */
package app.notify2;

import device.core.BluetoothState;

import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import app.protocol.BcdUtils;
import app.util3.ByteArrays;
import app.util3.DateUtils2;
import command.Command;

import java.util.Date;
import java.util.List;

/**
 * 事件响应处理
 *
 */
public class NotifyResponseHandler extends NotifyImpl {

    /**
     * Last switch state from handleNotifyTimes. It is false until that reply arrives and is read
     * by handleFindAck's callback branch.
     */
    private boolean switchOn = false;
    /**
     * Last reminder state from handleSitSettingResult. It is false until then and is copied into
     * the all-day flag by handleRequestAck.
     */
    private boolean reminderOn = false;

    public NotifyResponseHandler(BluetoothState state, NotifyManager manager) {
        super(state, manager);
    }

    @Override
    public void handleNotifyStatus(Command response) {
        byte[] data = response.getData();
        // Bytes 8 to 11 form a big-endian mask, e.g. 00 00 01 05 gives 0x105 = 261. The payload
        // must hold at least 12 bytes.
        long notifySetting = ByteArrays.toLongBigEndian(data[8], data[9], data[10], data[11]);
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), NotifyBitmask.toNotifyList(notifySetting));
        } else {
            eventDispatcher.notifyItemsChanged(response.getResult(), NotifyBitmask.toNotifyList(notifySetting));
        }
    }

    @Override
    public Command getSitSetting(ValueCallback<ReminderEvent> callback) {
        // Two messages: the returned command is the first send, which has no callback. The
        // callback is attached to the following GET_SIT_TIME request.
        Command command = bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_SIT_SETTING);
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_SIT_TIME, callback);
        return command;
    }

    @Override
    public void setCalendarEvent(AlarmSettings sleepAlarm, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleSitSettingAck(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            // Byte 5 equal to 0 is reported as true, any other value as false. The same test is
            // used by the other byte-5 ack handlers below.
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            eventDispatcher.notifyStateA(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void handleNotifyAck(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            eventDispatcher.notifyGroupA(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void handleEventAck(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            eventDispatcher.notifyGroupB(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void handleStatusAck(Command response) {
        byte[] data = response.getData();
        // Only a byte 8 value of exactly 1 counts as on; 0, 2 or any other value gives false.
        int sw = ByteArrays.toIntBigEndian(data[8]);
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), sw == 1);
        } else {
            eventDispatcher.notifyAlarmA(response.getResult(), sw == 1);
        }
    }

    @Override
    public Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback) {
        // Unlike the fallback handler, nothing is stored locally; the device is the only record.
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_NOTIFY_SETTING, callback, notifySetting);
    }

    @Override
    public void handleNotifyTimes(Command response) {
        byte[] data = response.getData();
        // No callback branch: the state is always broadcast, then kept in switchOn for a later
        // handleFindAck.
        int state = ByteArrays.toIntBigEndian(data[8]);
        eventDispatcher.notifyDateA(response.getResult(), state == 1);
        switchOn = state == 1;
    }

    @Override
    public Command getNotifyList(ValueCallback<List<NotifySetting>> callback) {
        // The callback reaches handleNotifyStatus, which decodes the mask.
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_NOTIFY_SETTING, callback);
    }

    @Override
    public Command setSitSetting(ReminderEvent scheduleEvent, ValueCallback<Boolean> callback) {
        // The switch goes first without a callback. The returned SIT_TIME request is the one
        // carrying the callback.
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_NOTIFY_SWITCH, scheduleEvent.isAllDay() ? 1 : 0);
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SIT_TIME,
            callback,
            scheduleEvent.getStartTime(),
            scheduleEvent.getDueTime(),
            scheduleEvent.getReminderTime(),
            scheduleEvent.getEndTime(),
            scheduleEvent.getOffsetMinutes());
    }

    @Override
    public void handleSterilizationStatus(Command response) {
    }

    @Override
    public void handleSitSettingResult(Command response) {
        byte[] data = response.getData();
        // The length check makes a payload of 8 bytes or fewer give false instead of throwing. The
        // stored and dispatched values are computed identically.
        reminderOn = data.length > 8 && 1 == ByteArrays.toIntBigEndian(data[8]);
        eventDispatcher.notifyStateC(response.getResult(), data.length > 8 && 1 == ByteArrays.toIntBigEndian(data[8]));
    }

    @Override
    public void handleCalendarAck(Command response) {

    }

    @Override
    public Command setDisturbSetting(TimeRange disturbSetting, ValueCallback<Boolean> callback) {
        // The repeat flag is sent first without a callback, and the returned DISTURB_TIME request
        // carries the callback along with the flag again.
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DISTURB_SETTING,
            disturbSetting.isRepeating());
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_DISTURB_TIME, callback,
            disturbSetting.getStartTime(),
            disturbSetting.getEndTime(),
            disturbSetting.isRepeating());
    }

    @Override
    public void handleAck(Command response) {

    }

    @Override
    public void handleSetAck(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            eventDispatcher.notifyAlarmB(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void getCalendarEvent(ValueCallback<AlarmSettings> callback) {

    }

    @Override
    public void handleStartAck(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            // notifyStateB is reached only for responses sent without a callback.
            eventDispatcher.notifyStateB(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void getColorSet(ValueCallback<ColorSet> callback) {

    }

    @Override
    public void handleFindPhoneReply(Command response) {
        byte[] data = response.getData();
        // Byte 4 is echoed back in the NORMAL_ACK below with 0. Byte 8 equal to 0 ends the call;
        // any other value, or a payload too short to have byte 8, resumes.
        int action = ByteArrays.toIntBigEndian(data[4]);
        if (data.length > 8 && ByteArrays.toIntBigEndian(data[8]) == 0) {
            eventDispatcher.onEndCall();
        } else {
            eventDispatcher.onResume();
        }
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_NORMAL_ACK, action, 0);
    }

    @Override
    public void handleFindPhoneDone(Command response) {
        // The alert starts before the acknowledgement carrying byte 4 is sent.
        eventDispatcher.onStart();
        byte[] data = response.getData();
        int action = ByteArrays.toIntBigEndian(data[4]);
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_NORMAL_ACK, action, 0);
    }

    @Override
    public void handleDisturbSet(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            eventDispatcher.notifyEventB(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void setColorSet(ColorSet notifySetting, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleNotifySetAck(Command response) {
        byte[] data = response.getData();
        if (response.getCallback() != null) {
            response.getCallback().onResult(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        } else {
            // notifyEventFlagB is reached only for responses sent without a callback.
            eventDispatcher.notifyEventFlagB(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
        }
    }

    @Override
    public void handleFindAck(Command response) {
        byte[] data = response.getData();
        // Each of bytes 8 to 11 is a BCD hour or minute, e.g. 0x22 0x30 gives 22*60+30 = 1350
        // minutes. The payload must hold at least 12 bytes.
        int start = BcdUtils.bcdToDecimal(data[8]) * 60 + BcdUtils.bcdToDecimal(data[9]);
        int end = BcdUtils.bcdToDecimal(data[10]) * 60 + BcdUtils.bcdToDecimal(data[11]);
        if (response.getCallback() != null) {

            // Today's date with the decoded hour and minute. Repeating comes from switchOn, so it
            // is false unless handleNotifyTimes ran earlier.
            Date startTime = new Date();
            Date endTime = new Date();
            startTime.setHours(start / 60);
            startTime.setMinutes(start % 60);
            endTime.setHours(end / 60);
            endTime.setMinutes(end % 60);
            TimeRange timeRange = new TimeRange.Builder()
                .withStartTime(startTime)
                .withEndTime(endTime)
                .withRepeating(switchOn)
                .build();
            response.getCallback().onResult(response.getResult(), timeRange);
        } else {
            // The dispatcher branch builds dates through DateUtils2.dateFromMinutes and passes no
            // repeating flag.
            eventDispatcher.notifyRangeChanged(response.getResult(), DateUtils2.dateFromMinutes(start),
                DateUtils2.dateFromMinutes(end));
        }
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
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_NOTIFY, callback, NotifyBitmask.bitOf(notify.getType()));
    }

    @Override
    public Command queryNotifyFlag(ValueCallback<Boolean> callback) {
        // Returns null without sending anything.
        return null;
    }

    @Override
    public void getSterilizationStatus(ValueCallback<SterilizationStatus> callback) {

    }

    @Override
    public Command getDisturbSetting(ValueCallback<TimeRange> callback) {
        // The switch query is sent without a callback. The returned time request carries it.
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DISTURB_SETTING);
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_DISTURB_TIME, callback);
    }

    @Override
    public Command setCallNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback) {
        // The type's bit is cast to int before being sent, matching the fallback handler.
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_CANCEL_NOTIFY, callback,
            (int) NotifyBitmask.bitOf(notifySetting.getType()));
    }

    @Override
    public void handleRequestAck(Command response) {
        byte[] data = response.getData();
        Date startTime = new Date();
        Date dueTime = new Date();
        Date reminderTime = new Date();
        Date endTime = new Date();
        // Each hour and minute byte is turned into its BCD string and parsed, e.g. 0x09 becomes
        // "09" and then 9. Integer.valueOf throws NumberFormatException if the string is not a
        // decimal number.
        startTime.setHours(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[8]})));
        startTime.setMinutes(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[9]})));
        dueTime.setHours(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[10]})));
        dueTime.setMinutes(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[11]})));
        reminderTime.setHours(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[12]})));
        reminderTime.setMinutes(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[13]})));
        endTime.setHours(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[14]})));
        endTime.setMinutes(Integer.valueOf(BcdUtils.bytesToBcdString(new byte[]{data[15]})));
        // Bytes 16 and 17 are the big-endian offset, e.g. 0x00 0x3C gives 60. The payload must
        // hold at least 18 bytes.
        int offsetMinutes = ByteArrays.toIntBigEndian(data[16], data[17]);
        if (response.getCallback() != null) {
            ReminderEvent scheduleEvent = new ReminderEvent.Builder()
                .withStartTime(startTime)
                .withDueTime(dueTime)
                .withReminderTime(reminderTime)
                .withEndTime(endTime)
                .withOffsetMinutes(offsetMinutes)
                .withAllDay(reminderOn)
                .build();
            response.getCallback().onResult(response.getResult(), scheduleEvent);
        } else {
            eventDispatcher.notifyScheduleChanged(response.getResult(), startTime, dueTime, reminderTime, endTime, offsetMinutes);
        }
    }

    @Override
    public void handleSetResult(Command response) {

    }

    @Override
    public Command getDisconnectNotifySetting(ValueCallback<Boolean> callback) {
        return bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_DISCONNECT_NOTIFY_SETTING, callback);
    }

    @Override
    public void handleDisturbAck(Command response) {
        byte[] data = response.getData();
        // The callback is never consulted here; the byte-5 result is always broadcast through
        // notifyEventA.
        eventDispatcher.notifyEventA(response.getResult(), ByteArrays.toIntBigEndian(data[5]) == 0);
    }

    @Override
    public void handleCalendarEvent(Command response) {

    }
}
