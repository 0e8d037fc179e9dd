package alarm;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import device.core.BluetoothState;
import command.Command;
import result.CommandFactory;
import scale.session.SessionBase;
import app.util3.ByteArrays;
import app.util3.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class ThreeSlotAlarmHandler extends SessionBase {

    private List<AlarmBean> alarms = new ArrayList<>();

    public ThreeSlotAlarmHandler(BluetoothState connectionController, AlarmHandlerManager config) {
        super(connectionController, config);
        bluetooth = connectionController;
        this.config = config;
    }

    @Override
    public void setAlarms(List<AlarmBean> alarms, ValueCallback<Boolean> callback) {
        for (int i = 0; i < alarms.size(); i++) {
            ValueCallback valueCallback = i == (alarms.size() - 1) ? callback : null;
            AlarmBean alarmBean = alarms.get(i);
            bluetooth.getProtocol().request(Action.REQUEST_ACTION_SET_ALARM, valueCallback, alarmBean.getAlarmIndex(), alarmBean.getMinutesOfDay(), alarmBean.isOpen() ? 1 : 0, alarmBean.getRepeatValue());
        }
    }

    @Override
    public void getAlarms(ValueCallback<List<AlarmBean>> callback) {
        alarms.clear();
        bluetooth.getProtocol().request(Action.REQUEST_ACTION_GET_ALARM, null, 1);
        bluetooth.getProtocol().request(Action.REQUEST_ACTION_GET_ALARM, null, 2);
        bluetooth.getProtocol().request(Action.REQUEST_ACTION_GET_ALARM, callback, 3);
    }

    @Override
    public void handleGetAlarm(Command command) {
        byte[] bytes = command.getData();
        int hour = ByteArrays.toIntBigEndian(bytes[5]);
        int minute = ByteArrays.toIntBigEndian(bytes[6]);
        int weeks = ByteArrays.toIntBigEndian(bytes[7]);
        int weekExt = ByteArrays.toIntBigEndian(bytes[8]);
        int index = ByteArrays.toIntBigEndian(bytes[9]);
        int isOpen = ByteArrays.toIntBigEndian(bytes[10]);
        int repeatFlag = weeks + ((weekExt == 1) ? 128 : 0);
        AlarmBean alarm = new AlarmBean.Builder()
                .setIndex(index)
                .setRepeatFlags(repeatFlag)
                .setOpen(1 == isOpen)
                .setDate(DateUtils2.dateFromMinutes(hour * 60 + minute))
                .setDeleted(false)
                .build();
        alarms.add(alarm);
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_ALARM), alarms);
            alarms = new ArrayList<>();
        } else {
            if (3 == alarms.size()) {
                config.dispatchAlarmList(command.getResult(), alarms);
                alarms = new ArrayList<>();
            }
        }
    }

    @Override
    public void handleSetAlarm(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_ALARM), 200 == command.getResult().getCode());
        } else {
            config.dispatchAlarmSetResult(command.getResult(), 200 == command.getResult().getCode());
        }
    }

    @Override
    public void handleAlarmReplay(@NonNull Command command) {

    }
}
