/*
 * Implements the notification and device-setting operations over the byte protocol reached through
 * bluetoothState.getProtocol(). The getters and setters that talk to the device issue a request
 * with an Action and the caller's callback, then return null or nothing, so results arrive only
 * through that callback. The handle methods take reply Commands, read fields from the payload
 * starting at byte index 6, build a result object and pass it to the callback the Command carries,
 * together with a success Command for the matching Action. Find-phone replies are echoed back to
 * the device and forwarded to the NotifyManager.
 */
package app.notify2;

import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.event.Action;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.callback.ValueCallback;
import device.core.BluetoothState;
import result.CommandFactory;
import command.Command;
import app.util3.ByteArrays;

public class DeviceSettingHandler extends NotifyImpl {
    public DeviceSettingHandler(BluetoothState bluetoothState, NotifyManager eventDispatcher) {
        super(bluetoothState, eventDispatcher);
    }

    /**
     * Reads bytes 6 to 9 as one little-endian value holding the notification bitmask, then hands
     * LegacyNotifyBitmask's list for it to the callback. For example, bytes 0x01,0x04,0x00,0x00
     * give 0x0401 = 1025. The payload must reach index 9. Nothing happens when the Command has no
     * callback, which holds for every reply handler in this class.
     */
    @Override
    public void handleNotifyStatus(Command command) {
        if (command.getCallback() != null) {
            byte[] data = command.getData();

            long notifySetting =
                    ByteArrays.toIntLittleEndian(data[6], data[7], data[8], data[9]);

            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_GET_NOTIFY_SETTING),
                LegacyNotifyBitmask.toLegacyNotifyList(notifySetting)
            );
        }
    }

    /**
     * Returns null rather than a Command. The ReminderEvent reaches the caller only through the
     * callback, and handleSitSettingResult reports under this same Action.
     */
    @Override
    public Command getSitSetting(ValueCallback<ReminderEvent> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_SIT_SETTING, callback);

        return null;
    }


    /**
     * The AlarmSettings object is passed whole, so the protocol does the encoding.
     * handleCalendarAck later reports true under this Action.
     */
    @Override
    public void setCalendarEvent(AlarmSettings alarmSettings, ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_CALENDAR_EVENT, callback, alarmSettings);
    }

    /**
     * Reports true without reading the payload, so any acknowledgement counts as success.
     */
    @Override
    public void handleSitSettingAck(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_SIT_SETTING),
                true
            );
        }
    }

    @Override
    public void handleEventAck(Command command) {

    }

    /**
     * Reports under REQUEST_ACTION_SET_NOTIFY, the same Action that setNotify sends.
     */
    @Override
    public void handleNotifyAck(Command command) {
        if (command.getCallback() != null)
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_SET_NOTIFY),
                true
            );
    }

    @Override
    public void handleStatusAck(Command command) {

    }

    /**
     * The whole bitmask goes to the protocol as a long. handleNotifySetAck reports under the same
     * Action.
     */
    @Override
    public Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(
            Action.REQUEST_ACTION_SET_NOTIFY_SETTING,
            callback,
            notifySetting
        );

        return null;
    }

    /**
     * Payload layout: byte 6 is the enabled flag, and only the value 1 counts as on. Bytes 7 to 10
     * are start hour, start minute, end hour and end minute, one byte each, so the data must reach
     * index 10.
     */
    @Override
    public void handleNotifyTimes(Command command) {
        if(command.getCallback()!=null) {

            byte data[] = command.getData();

            boolean enabled = ByteArrays.toIntLittleEndian(data[6]) == 1;
            int sh = ByteArrays.toIntLittleEndian(data[7]);
            int sm = ByteArrays.toIntLittleEndian(data[8]);
            int eh = ByteArrays.toIntLittleEndian(data[9]);
            int em = ByteArrays.toIntLittleEndian(data[10]);

            // The Calendar starts at the current moment, so both Dates carry today's date and the
            // current seconds and milliseconds. Only hour and minute come from the device.
            // startTime is captured by getTime before the same instance is changed, so it keeps
            // the start values. Bytes 22,0,7,30 give 22:00 and 07:30 on the same day, so the end
            // Date is earlier than the start.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, sh);
            calendar.set(Calendar.MINUTE, sm);
            Date startTime = calendar.getTime();
            calendar.set(Calendar.HOUR_OF_DAY, eh);
            calendar.set(Calendar.MINUTE, em);
            Date endTime = calendar.getTime();

            // The enabled flag is stored as the repeating flag, the same flag setDisturbSetting
            // sends back through isRepeating.
            TimeRange timeRange = new TimeRange.Builder()
                    .withStartTime(startTime)
                    .withEndTime(endTime)
                    .withRepeating(enabled)
                    .build();
            command.getCallback().onResult(
                    CommandFactory.successCommand(Action.REQUEST_ACTION_GET_DISTURB_SETTING),
                    timeRange
            );
        }
    }

    @Override
    public Command getNotifyList(ValueCallback<List<NotifySetting>> callback) {

        bluetoothState.getProtocol().request(
            Action.REQUEST_ACTION_GET_NOTIFY_SETTING,
            callback
        );

        return null;
    }

    /**
     * Sends the all-day flag, then the offset minutes. These are the two fields
     * handleSitSettingResult reads back from byte 6 and bytes 7 to 8.
     */
    @Override
    public Command setSitSetting(ReminderEvent reminderEvent, ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(
            Action.REQUEST_ACTION_SIT_SETTING,
            callback,
            reminderEvent.isAllDay(),
            reminderEvent.getOffsetMinutes()
        );

        return null;
    }

    @Override
    public void handleSetResult(Command command) {

    }

    @Override
    public void handleSitSettingResult(Command command) {
        if (command.getCallback() != null) {
            byte[] bytes = command.getData();
            // Only a byte equal to 1 means all day; any other value gives false.
            boolean allDay = ByteArrays.toIntLittleEndian(bytes[6]) == 1;
            // Two-byte little-endian minute count. For example, 0x2C,0x01 gives 0x012C = 300
            // minutes.
            int sitMinute = ByteArrays.toIntLittleEndian(bytes[7], bytes[8]);

            ReminderEvent reminderEvent = new ReminderEvent.Builder()
                    .withOffsetMinutes(sitMinute)
                    .withAllDay(allDay)
                    .build();

            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_GET_SIT_SETTING),
                reminderEvent
            );
        }
    }

    @Override
    public void handleCalendarAck(Command command) {
        if (command.getCallback() != null)
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_SET_CALENDAR_EVENT),
                true
            );
    }

    /**
     * Sends the start Date, the end Date and the repeating flag in that order, and the protocol
     * encodes them. Either handleDisturbAck or handleDisturbSet reports the outcome under this
     * Action.
     */
    @Override
    public Command setDisturbSetting(TimeRange timeRange, ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(
            Action.REQUEST_ACTION_DISTURB_SETTING,
            callback,
            timeRange.getStartTime(),
            timeRange.getEndTime(),
            timeRange.isRepeating()
        );

        return null;
    }

    @Override
    public void handleAck(Command command) {

    }

    @Override
    public void handleSetAck(Command command) {
    }

    @Override
    public void getCalendarEvent(ValueCallback<AlarmSettings> callback) {
        bluetoothState.getProtocol().request(
            Action.REQUEST_ACTION_GET_CALENDAR_EVENT,
            callback
        );
    }

    @Override
    public void handleFindAck(Command command) {

    }

    @Override
    public void getColorSet(ValueCallback<ColorSet> callback) {

    }

    /**
     * Sends the received payload back unchanged under REQUEST_ACTION_FIND_PHONE before acting on
     * it. Byte 6 then picks the dispatcher call: 0 ends the call, and any other value resumes.
     */
    @Override
    public void handleFindPhoneReply(Command command) {
        bluetoothState.getProtocol().send(
            Action.REQUEST_ACTION_FIND_PHONE,
            command.getData(),
            0
        );

        int status = ByteArrays.toIntLittleEndian(command.getData()[6]);
        if (status == 0) {
            eventDispatcher.onEndCall();
        } else {
            eventDispatcher.onResume();
        }
    }

    /**
     * Echoes the payload the same way as handleFindPhoneReply, then tells the dispatcher to start.
     */
    @Override
    public void handleFindPhoneDone(Command command) {
        bluetoothState.getProtocol().send(
            Action.REQUEST_ACTION_FIND_PHONE,
            command.getData(),
            0
        );

        eventDispatcher.onStart();
    }

    /**
     * Reports the same success as handleDisturbSet, so either reply completes a setDisturbSetting
     * callback.
     */
    @Override
    public void handleDisturbAck(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_DISTURB_SETTING),
                true
            );
        }
    }

    @Override
    public void setColorSet(ColorSet colorSet, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleNotifySetAck(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_SET_NOTIFY_SETTING),
                true
            );
        }
    }

    @Override
    public void handleRequestAck(Command command) {

    }

    @Override
    public void handleColorReply(Command command) {

    }

    @Override
    public void handleLedAck(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_SET_LED),
                true
            );
        }
    }

    @Override
    public Command setSwitch(boolean on, ValueCallback<Boolean> callback) {
        return null;
    }

    /**
     * Sends only the single legacy bit for the setting's type, not the whole NotifySetting.
     * handleNotifyAck answers under REQUEST_ACTION_SET_NOTIFY.
     */
    @Override
    public Command setNotify(NotifySetting notifySetting, ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_NOTIFY, callback, LegacyNotifyBitmask.legacyBitOf(notifySetting.getType()));
        return null;
    }

    @Override
    public Command startVibration(ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void getSterilizationStatus(ValueCallback<SterilizationStatus> callback) {

    }

    /**
     * handleNotifyTimes reports its TimeRange under this same Action.
     */
    @Override
    public Command getDisturbSetting(ValueCallback<TimeRange> callback) {
        bluetoothState.getProtocol().request(
            Action.REQUEST_ACTION_GET_DISTURB_SETTING,
            callback
        );

        return null;
    }

    @Override
    public Command setCallNotify(NotifySetting call, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void handleStartAck(Command command) {

    }

    @Override
    public void handleSterilizationStatus(Command command) {

    }

    @Override
    public Command stopVibration(ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void handleDisturbSet(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_DISTURB_SETTING),
                true
            );
        }
    }

    @Override
    public void handleCalendarEvent(Command command) {
        byte[] data = command.getData();
        // Acts only on an 11-byte payload: bytes 6 to 9 hold a little-endian time and byte 10
        // holds the enabled flag. For example, 0x3C,0x00,0x00,0x00 gives 60 seconds, which becomes
        // 60000 ms after the epoch. The 1000L literal keeps the product in long arithmetic. A null
        // payload, any other length or a missing callback is dropped without a reply.
        if (command.getCallback() != null && data != null && data.length == 11) {
            // Seconds from the device, converted to milliseconds
            long timestamp =
                ByteArrays.toIntLittleEndian(data[6], data[7], data[8], data[9]) * 1000L;
            // Any nonzero byte enables the alarm.
            boolean enabled = (ByteArrays.toIntLittleEndian(data[10]) == 0) ? false : true;
            AlarmSettings alarm = new AlarmSettings.Builder()
                    .withTime(new Date(timestamp))
                    .withEnabled(enabled)
                    .build();
            command.getCallback().onResult(
                CommandFactory.successCommand(Action.REQUEST_ACTION_GET_CALENDAR_EVENT),
                alarm
            );
        }
    }


}
