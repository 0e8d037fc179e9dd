/*
 * Serves a device through the presenter's request and handler pairs: clock get and set, plus two
 * time windows fetched and set under the WATER and STERILIZATION actions. Request methods send an
 * Action with the callback through RequestDispatcher, and most of them return null rather than the
 * command. Results therefore arrive only through the callback that the matching on* handler
 * invokes, after it checks the reply's length or a fixed byte pattern. A reply that fails its
 * check is dropped with no callback, and no handler here reports to session.
 */
package app.ble.timesync;

import android.util.Log;

import command.Command;
import result.CommandFactory;
import app.callback.ValueCallback;
import app.util3.ByteArrays;
import com.smart.smartble.event.Action;
import com.smart.timecomponent.PointerInfo;
import device.core.BluetoothState;
import presenter.AbstractPresenter;

import java.util.Date;

public class DeviceTimeHandler extends AbstractPresenter {
    public DeviceTimeHandler(BluetoothState device, TimeCompatManager session) {
        super(device, session);
    }

    @Override
    public void onAdded(Command cmd) {
        byte[] bytes = cmd.getData();
        // Needs a callback and at least 13 bytes, indices 6 to 12; otherwise the reply is ignored.
        if (cmd.getCallback() != null && bytes.length >= 13) {
            Date start = new Date();
            // Bytes 6 and 7 hold minutes since midnight, so 510 gives hour 8 and minute 30. Start
            // and end keep today's date and the current seconds; only hour and minute are
            // replaced.
            int total = ByteArrays.toIntLittleEndian(bytes[6], bytes[7]);
            int t = total / 60;
            start.setHours(t);
            start.setMinutes(total % 60);
            total = ByteArrays.toIntLittleEndian(bytes[8], bytes[9]);
            Date end = new Date();
            end.setHours(total / 60);
            end.setMinutes(total % 60);
            // Bytes 10 and 11 go to withOffsetMillis as they are, and only a byte 12 of exactly 1
            // counts as enabled.
            TimeWindowConfig timeWindowConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(start)
                    .withEndDate(end)
                    .withOffsetMillis(ByteArrays.toIntLittleEndian(bytes[10], bytes[11]))
                    .withEnabled(1 == ByteArrays.toIntLittleEndian(bytes[12]))
                    .build();
            cmd.getCallback().onResult(CommandFactory.create(cmd.getAction()), timeWindowConfig);
        }
    }

    @Override
    public Command requestSchedule(ValueCallback<McuInfo> statusCallback) {
        // The dispatcher's command is discarded: the caller sees null and gets the result only
        // through statusCallback.
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_GET_MCU_TIME, statusCallback);
        return null;
    }

    @Override
    public Command requestByTime(long interval, ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public Command requestDevices(ValueCallback<TimeWindowConfig> statusCallback) {
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_WATER_GET_TIME_NEW, statusCallback);
        return null;
    }

    @Override
    public Command requestGroups(ValueCallback<TimeWindowConfig> statusCallback) {
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_STERILIZATION_GET_TIME_NEW, statusCallback);
        return null;
    }

    @Override
    public void onFound(Command cmd) {
        byte[] bytes = cmd.getData();
        // Success is reported only when byte 6 is zero. A nonzero status, null data or fewer than
        // 7 bytes leaves the callback uncalled.
        if (bytes != null && bytes.length >= 7) {
            byte val = bytes[6];
            if (ByteArrays.toIntLittleEndian(val) == 0) {
                if (cmd.getCallback() != null) {
                    cmd.getCallback().onResult(CommandFactory.create(cmd.getAction()), true);
                }
            }
        }
    }

    @Override
    public void onGranted(Command cmd) {
        if (cmd.getCallback() != null) {
            byte[] bytes = cmd.getData();
            // Bytes 6 to 9 hold the time in seconds and bytes 10 and 11 hold an hour and minute
            // offset, so at least 12 bytes are needed.
            if (bytes == null || bytes.length < 12) {
                return;
            }
            long s = ByteArrays.toIntLittleEndian(bytes[6], bytes[7], bytes[8], bytes[9]);
            // Each byte is signed and the product is formed in int before widening to long. Hour 5
            // and minute 30 give 18,000,000 + 1,800,000 = 19,800,000 ms, and 127 hours, the
            // largest byte value, still fits in an int.
            long offset = bytes[10] * 60 * 60 * 1000 + bytes[11] * 60 * 1000;
            McuInfo mcuInfo = new McuInfo.TimeSyncBuilder()
                    .withTime(s * 1000)
                    .withOffset(offset).build();
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_MCU_TIME), mcuInfo);
        }
    }

    @Override
    public Command requestWithItem(McuInfo mcuInfo, ValueCallback<Boolean> statusCallback) {
        // Splits the offset into whole hours and the remaining minutes, truncating toward zero.
        // 19,800,000 ms gives hour 5 and min 30. -12,600,000 ms gives hour -3 and min -30, because
        // Java's % keeps the dividend's sign.
        int hour = (int) (mcuInfo.getOffset() / 1000 / 60 / 60);
        int min = (int) (mcuInfo.getOffset() / 1000 / 60 % 60);
        Log.w("setMcuTime", String.format("setMcuTime hour:%s,min:%s", hour, mcuInfo.getOffset()));

        // Unlike the getters above, this method returns the dispatcher's command.
        return RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_SET_MCU_TIME, statusCallback, new Date(mcuInfo.getTime()), hour, min);
    }

    @Override
    public void onInitialized(Command cmd) {

    }

    @Override
    public Command requestPointer(PointerInfo pointerInfo, ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public Command requestPointerOff(PointerInfo pointerInfo, ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public void onLinked(Command cmd) {

    }

    @Override
    public Command requestMode(TimeSetRequest timeSetRequest, ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public Command requestWeekSetting(TimeWindowConfig timeWindowConfig, ValueCallback<Boolean> statusCallback) {
        // Sends the whole TimeWindowConfig under the WATER set action; requestEntry does the same
        // for the STERILIZATION window.
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_WATER_SET_TIME_NEW, statusCallback, timeWindowConfig);
        return null;
    }

    @Override
    public void onOpened(Command cmd) {
        byte[] bytes = cmd.getData();
        // Confirms only when bytes 3 to 5 are exactly 0x05, 0x03, 0x05, while onUpdated checks for
        // 0x05, 0x01, 0x05. Any other reply is dropped without a callback.
        if (cmd.getCallback() != null && bytes.length >= 6
                && bytes[3] == 0x05
                && bytes[4] == 0x03
                && bytes[5] == 0x05) {
            cmd.getCallback().onResult(CommandFactory.create(cmd.getAction()), true);
        }
    }

    @Override
    public void onPaused(Command cmd) {
    }

    @Override
    public void onQueried(Command cmd) {
    }

    @Override
    public void onRemoved(Command cmd) {
    }

    @Override
    public void onStarted(Command cmd) {

    }

    @Override
    public void onTimeSet(Command cmd) {

    }

    @Override
    public void onUpdated(Command cmd) {
        byte[] bytes = cmd.getData();
        if (cmd.getCallback() != null && bytes.length >= 6
                && bytes[3] == 0x05
                && bytes[4] == 0x01
                && bytes[5] == 0x05) {
            cmd.getCallback().onResult(CommandFactory.create(cmd.getAction()), true);
        }
    }

    @Override
    public Command requestVersion(ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public void onWritten(Command cmd) {
        byte[] bytes = cmd.getData();
        // Same layout as onAdded, but the result is built as a TimeWindowConfig.
        if (cmd.getCallback() != null && bytes.length >= 13) {
            Date start = new Date();
            int total = ByteArrays.toIntLittleEndian(bytes[6], bytes[7]);
            int t = total / 60;
            start.setHours(t);
            start.setMinutes(total % 60);
            total = ByteArrays.toIntLittleEndian(bytes[8], bytes[9]);
            Date end = new Date();
            end.setHours(total / 60);
            end.setMinutes(total % 60);
            TimeWindowConfig timeWindowConfig = new TimeWindowConfig.TimeWindowConfigBuilder()
                    .withStartDate(start)
                    .withEndDate(end)
                    .withOffsetMillis(ByteArrays.toIntLittleEndian(bytes[10], bytes[11]))
                    .withEnabled(1 == ByteArrays.toIntLittleEndian(bytes[12]))
                    .build();
            cmd.getCallback().onResult(CommandFactory.create(cmd.getAction()), timeWindowConfig);
        }
    }

    @Override
    public Command requestEntry(TimeWindowConfig entity, ValueCallback<Boolean> statusCallback) {
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_STERILIZATION_SET_TIME_NEW, statusCallback, entity);
        return null;
    }
}
