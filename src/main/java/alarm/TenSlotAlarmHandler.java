/*
 * Alarm session for a ten-slot device that writes and reads the whole alarm table with one request
 * each. handleGetAlarm decodes a single reply holding all ten records and answers only the
 * callback attached to that command. The set hook reports true for any set reply that carries a
 * callback, and replay commands are ignored.
 */
package alarm;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import device.core.BluetoothState;
import command.Command;
import result.CommandFactory;
import scale.session.SessionBase;
import app.util3.ByteArrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TenSlotAlarmHandler extends SessionBase {

    public TenSlotAlarmHandler(BluetoothState connectionController, AlarmHandlerManager config) {
        super(connectionController, config);
    }

    @Override
    public void setAlarms(List<AlarmBean> alarms, ValueCallback<Boolean> callback) {
        // The full list goes in one request; encoding is left to the protocol layer.
        bluetooth.getProtocol().request(Action.REQUEST_ACTION_SET_ALARM, callback, alarms);
    }

    @Override
    public void getAlarms(ValueCallback<List<AlarmBean>> callback) {
        bluetooth.getProtocol().request(Action.REQUEST_ACTION_GET_ALARM, callback);
    }

    @Override
    public void handleGetAlarm(Command command) {
        byte[] bytes = command.getData();
        List<AlarmBean> alarmList = new ArrayList<>();
        // Reads ten fixed 9-byte records starting at byte 6: i takes the values 6, 15, ..., 87,
        // and 96 ends the loop.
        for (int i = 6; i < 96; i += 9) {
            // Device slots are zero-based, so adding 1 turns slot 0 into index 1.
            int index = ByteArrays.toIntLittleEndian(bytes[i]) + 1;
            int hour = ByteArrays.toIntLittleEndian(bytes[i + 1]);
            int minute = ByteArrays.toIntLittleEndian(bytes[i + 2]);
            // Hour and minute are set on today's date, which keeps the current seconds and
            // milliseconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            int repeatFlag = ByteArrays.toIntLittleEndian(bytes[i + 3]);
            boolean typeModel = ByteArrays.toIntLittleEndian(bytes[i + 4]) == 1 ? true : false;
            byte hourLast = bytes[i + 5];
            byte minuteLast = bytes[i + 6];
            // Byte 7 packs the ring mode in its low four bits and the vibrate mode in its high
            // four. A vibrate value of 1 also marks the alarm deleted.
            int Alarmsignal = (ByteArrays.toIntLittleEndian(bytes[i + 7]) & 0x0f);
            int model = ByteArrays.toIntBigEndian(bytes[i + 7]) >> 4;
            int timeOut = ByteArrays.toIntLittleEndian(bytes[i + 8]);
            // Bytes 5 and 6 are signed, so values above 127 give negative delays and durations.
            // The largest product, 127 × 3,600,000 = 457,200,000, fits in an int before widening.
            // setRepeatFlags comes last and maps 0 through AlarmConverter.
            AlarmBean alarm = new AlarmBean.Builder()
                    .setIndex(index)
                    .setDate(calendar.getTime())
                    .setOpen(typeModel)
                    .setDeleted(model == 1)
                    .setRingMode(Alarmsignal)
                    .setVibrateMode(model)
                    .setDelayMillis(hourLast * 3600 * 1000)
                    .setDurationMillis(minuteLast * 60 * 1000)
                    .setSnoozeCount(timeOut)
                    .setRepeatFlags(repeatFlag)
                    .build();
            alarmList.add(alarm);
        }
        // Without a callback the parsed table is discarded; no listener dispatch happens here.
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_ALARM), alarmList);
        }
    }

    @Override
    public void handleSetAlarm(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.create(command.getAction()), true);
        }
    }

    @Override
    public void handleAlarmReplay(@NonNull Command command) {

    }
}
