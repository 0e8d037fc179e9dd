/*
 * Alarm session for a device that holds five alarm slots. Setting sends one request per alarm.
 * Reading issues a single request, then collects one reply per slot in handleGetAlarm. After the
 * fifth reply the list goes to the callback saved by getAlarms, or to the registered listeners
 * when no callback is pending.
 */
package alarm;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import app.protocol.BcdUtils;
import com.smart.smartble.event.Action;
import device.core.BluetoothState;
import command.Command;
import result.CommandFactory;
import scale.session.SessionBase;
import app.util3.ByteArrays;
import app.util3.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class FiveSlotAlarmHandler extends SessionBase {

    /**
     * Saved by getAlarms and cleared after it is answered once, so later batches go to listeners.
     */
    private ValueCallback pendingCallback;

    private List<AlarmBean> alarms = new ArrayList<>();

    public FiveSlotAlarmHandler(BluetoothState connectionController, AlarmHandlerManager config) {
        super(connectionController, config);
    }

    @Override
    public void setAlarms(List<AlarmBean> alarms, ValueCallback<Boolean> callback) {
        for (int i = 0; i < alarms.size(); i++) {
            AlarmBean alarms1 = alarms.get(i);
            if (i == (alarms.size() - 1)) {
                // Only the last alarm carries the callback and an extra trailing 255;
                // handleSetAlarm answers only replies whose byte 4 is 255.
                bluetooth.getProtocol().request(Action.REQUEST_ACTION_SET_ALARM, callback, alarms1.getAlarmIndex(), alarms1.getMinutesOfDay(), alarms1.isOpen() ? 1 : 0, alarms1.getRepeatValue(), 255);
            } else {
                bluetooth.getProtocol().request(Action.REQUEST_ACTION_SET_ALARM, null, alarms1.getAlarmIndex(), alarms1.getMinutesOfDay(), alarms1.isOpen() ? 1 : 0, alarms1.getRepeatValue());
            }
        }
    }

    @Override
    public void getAlarms(ValueCallback<List<AlarmBean>> callback) {
        alarms.clear();
        pendingCallback = callback;
        bluetooth.getProtocol().request(Action.REQUEST_ACTION_GET_ALARM, callback, 0);
    }

    @Override
    public void handleGetAlarm(Command command) {
        byte[] bytes = command.getData();
        // Reply layout: byte 8 is the slot, bytes 9 and 10 are the BCD hour and minute, byte 11
        // holds the repeat bits and byte 12 the on flag. For example, BCD 0x07 and 0x30 give 7 and
        // 30, which makes 450 minutes.
        int index = ByteArrays.toIntBigEndian(bytes[8]);
        String hourTemp = BcdUtils.bytesToBcdString(new byte[]{bytes[9]});
        String minuteTemp = BcdUtils.bytesToBcdString(new byte[]{bytes[10]});
        int hour = Integer.valueOf(hourTemp);
        int minute = Integer.valueOf(minuteTemp);
        int dayOfWeek = ByteArrays.toIntBigEndian(bytes[11]);
        int isOpen = ByteArrays.toIntBigEndian(bytes[12]);
        boolean isDeleted = false;
        // An alarm that is off with no repeat bits marks an empty slot. One that is off with a
        // value below 128 loses its repeat bits, while values of 128 and up are kept.
        if (isOpen == 0 && dayOfWeek == 0) {
            dayOfWeek = 0;
            isDeleted = true;
        } else {
            if (isOpen == 0 && 128 > dayOfWeek) {
                dayOfWeek = 0;
            }
        }
        AlarmBean alarm = new AlarmBean.Builder()
                .setIndex(index)
                .setRepeatValue(dayOfWeek)
                .setOpen(1 == isOpen)
                .setDate(DateUtils2.dateFromMinutes(hour * 60 + minute))
                .setDeleted(isDeleted)
                .build();

        this.alarms.add(alarm);
        // After delivery the list is replaced rather than cleared, so the receiver keeps the five
        // alarms it was given.
        if (5 == alarms.size()) {
            if (pendingCallback != null) {
                pendingCallback.onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_ALARM), alarms);
                pendingCallback = null;
            } else {
                config.dispatchAlarmList(command.getResult(), alarms);
            }
            alarms = new ArrayList<>();
        }
    }

    @Override
    public void handleSetAlarm(Command command) {
        byte[] data = command.getData();
        int index = 255;
        // Byte 5 equal to 0 means success; replies without 255 in byte 4 are ignored.
        if (index == ByteArrays.toIntBigEndian(data[4])) {
            if (command.getCallback() != null) {
                command.getCallback().onResult(command.getResult(), 0 == ByteArrays.toIntBigEndian(data[5]));
            } else {
                config.dispatchAlarmSetResult(command.getResult(), 0 == ByteArrays.toIntBigEndian(data[5]));
            }
        }
    }

    @Override
    public void handleAlarmReplay(@NonNull Command command) {
        int index = ByteArrays.toIntBigEndian(command.getData()[8]);
        config.dispatchAlarmReplay(index);
    }
}
