/*
 * Turns timekeeping requests into dispatcher actions and decodes the device's replies into session
 * events and callback results. Each request method sends one Action through the RequestDispatcher
 * singleton. The matching on* handler later reads fixed byte offsets from the reply and reports to
 * session. When the command carries a callback, the handler also hands it a newly created result
 * command. requestByTime is the only method that starts a repeating heart-time request, and
 * queryTime, requestVersion and requestMode stop it, so the single heartbeatExecutor field holds
 * the only live timer.
 */
package app.ble.timesync;

import state.BoolPair;
import command.Command;
import result.CommandFactory;
import app.callback.ValueCallback;
import app.protocol.BcdUtils;
import app.util3.ByteArrays;
import app.util3.ThreadFactories;
import com.smart.smartble.event.Action;
import com.smart.timecomponent.PointerInfo;
import device.core.BluetoothState;
import device.core.MainHandler;
import device.core.PrefsStore;
import presenter.AbstractPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BleTimeHandler extends AbstractPresenter {
    /**
     * Timer for the heart-time poll; null until the first requestByTime, and still pointing at a
     * shut-down executor after a stop.
     */
    private ScheduledExecutorService heartbeatExecutor;

    public BleTimeHandler(BluetoothState device, TimeCompatManager session) {
        super(device, session);
    }

    private void requestHeartTime() {
        RequestDispatcher.getInstance().send(Action.REQUEST_ACTION_HEART_TIME);
    }

    /**
     * Wraps the send in a task given to MainHandler.post2, so the timer thread itself only posts.
     */
    private void postHeartTime() {
        MainHandler.getInstance().post2(() -> requestHeartTime());
    }

    /**
     * Replaces any running heartbeat: the old executor is shut down first, so no more than one
     * timer keeps scheduling polls. interval is in milliseconds and must be positive, because
     * scheduleAtFixedRate rejects zero or negative periods. The first poll fires immediately, with
     * delay 0.
     */
    private void startHeartbeat(long interval) {
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdown();
        }

        heartbeatExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        heartbeatExecutor.scheduleAtFixedRate(() -> postHeartTime(), 0, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdown only stops future polls. Calling it again on an executor that is already stopped
     * has no effect, so repeated stops are harmless.
     */
    private void stopHeartbeat() {
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdown();
        }
    }

    /**
     * uiStatus and time go to the dispatcher as extra arguments; onFound builds its callback
     * result under this same action.
     */
    public Command setMcuTime(int uiStatus, Date time) {
        return RequestDispatcher.getInstance().send(Action.REQUEST_ACTION_SET_MCU_TIME, uiStatus, time);
    }

    /**
     * The heartbeat is stopped before the send, so a plain time query never leaves the poll
     * running.
     */
    public Command queryTime() {
        stopHeartbeat();
        return RequestDispatcher.getInstance().send(Action.REQUEST_ACTION_TIME, new BoolPair(false, false));
    }

    @Override
    public void onAdded(Command cmd) {
    }

    @Override
    public Command requestSchedule(ValueCallback<McuInfo> statusCallback) {
        return RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_GET_MCU_TIME, statusCallback);
    }

    @Override
    public Command requestByTime(long interval, ValueCallback<Boolean> statusCallback) {
        // This sends the time request with BoolPair(true, false) and then starts the heartbeat.
        // queryTime and requestVersion send BoolPair(false, false) and stop it.
        Command cmd = RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_TIME, statusCallback, new BoolPair(true, false));
        // Started only after the request has been handed to the dispatcher; an earlier heartbeat
        // is replaced, not added to.
        startHeartbeat(interval);
        return cmd;
    }

    @Override
    public Command requestDevices(ValueCallback<TimeWindowConfig> statusCallback) {
        // Not supported by this handler: nothing is sent and null is returned.
        return null;
    }

    @Override
    public Command requestGroups(ValueCallback<TimeWindowConfig> statusCallback) {
        return null;
    }

    @Override
    public void onFound(Command cmd) {
        // Byte 5 is the status, and only zero counts as success for session.onTimeSetResult. The
        // callback, when present, is given true whatever the status.
        byte[] bytes = cmd.getData();
        int v = ByteArrays.toIntBigEndian(bytes[5]);
        session.onTimeSetResult(cmd.getResult(), v == 0);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_MCU_TIME), true);
        }
    }

    @Override
    public void onGranted(Command cmd) {
        byte[] bytes = cmd.getData();
        // Replies shorter than 16 bytes are dropped without notifying session or the callback,
        // because bytes 8 to 15 are read below.
        if (bytes.length < 16) {
            return;
        }

        // Date fields are BCD with a two-digit year, so a byte 0x12 decodes to 12 and then has
        // 2000 added.
        int year = BcdUtils.bcdToDecimal(bytes[8]) + 2000;
        int month = BcdUtils.bcdToDecimal(bytes[9]);
        int day = BcdUtils.bcdToDecimal(bytes[10]);
        int hour = BcdUtils.bcdToDecimal(bytes[11]);
        int min = BcdUtils.bcdToDecimal(bytes[12]);
        int second = BcdUtils.bcdToDecimal(bytes[13]);
        // The zone byte is kept raw and signed, not BCD-decoded like the fields above.
        int timeZone = bytes[14];
        int southSection = ByteArrays.toIntLittleEndian(bytes[15]);
        // Calendar.getInstance() starts from the current instant and only year to second are
        // overwritten, so the millisecond field keeps its current value.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so BCD month 1 becomes Calendar value 0.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, second);
        long milliseconds0 = 0;
        // firmware above version 27 reports its own zone offset: signed hours plus hundredths
        if (PrefsStore.getInstance().getInt("C006_VERSION", 27) > 27) {
            // Zero becomes 1 so that the sign step below, timeZone / Math.abs(timeZone), never
            // divides by zero.
            if (timeZone == 0) {
                timeZone = 1;
            }

            // Integer division gives the sign, +1 or -1, which multiplies the absolute hours plus
            // southSection / 100, converted to milliseconds. timeZone 8 with southSection 0 gives
            // 28,800,000. timeZone -5 with southSection 50 gives -1 * 5.5 * 3,600,000 =
            // -19,800,000.
            double timeZoneInMilliseconds = timeZone / Math.abs(timeZone) * (Math.abs(timeZone) + southSection / 100F) * 60F * 60F * 1000F;
            milliseconds0 = (long) timeZoneInMilliseconds;
        } else {
            // Without a stored version above 27, the reported zone is ignored and the phone's
            // default zone raw offset is used instead, which excludes daylight saving.
            milliseconds0 = cal.getTimeZone().getRawOffset();
        }

        // Session gets the McuInfo from its constructor, while the callback gets one built by
        // TimeSyncBuilder with the same time and offset.
        session.onMcuTimeResult(cmd.getResult(), new McuInfo(cal.getTimeInMillis(), milliseconds0));
        if (cmd.getCallback() != null) {
            McuInfo mcuInfo = new McuInfo.TimeSyncBuilder()
                    .withTime(cal.getTimeInMillis())
                    .withOffset(milliseconds0).build();
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_MCU_TIME), mcuInfo);
        }
    }

    @Override
    public Command requestWithItem(McuInfo mcuInfo, ValueCallback<Boolean> statusCallback) {
        // Only uiStatus and the time are forwarded; the McuInfo offset is not sent.
        return RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_SET_MCU_TIME, statusCallback, mcuInfo.getUiStatus(), new Date(mcuInfo.getTime()));
    }

    @Override
    public void onInitialized(Command cmd) {
    }

    @Override
    public Command requestPointer(PointerInfo pointerInfo, ValueCallback<Boolean> statusCallback) {
        // The callback is signalled through onStart with no command, the path this file uses for
        // failures, and null is returned.
        if (statusCallback != null) {
            statusCallback.onStart(null);
        }

        return null;
    }

    @Override
    public Command requestPointerOff(PointerInfo pointerInfo, ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public void onLinked(Command cmd) {
        // Bytes 8 and 9 are combined by ByteArrays.toIntBigEndian, so the reply must be at least
        // 10 bytes long.
        byte[] bytes = cmd.getData();
        long val = ByteArrays.toIntBigEndian(bytes[8], bytes[9]);
        session.onHeartbeat(val);
    }

    @Override
    public Command requestMode(TimeSetRequest request, ValueCallback<Boolean> statusCallback) {
        Command command = null;
        // Three sends in this order: the MCU clock is set to the phone's current time with
        // uiStatus 1, the position time goes out with the request's mode and seconds, and then
        // queryTime stops the heartbeat and queries the time. Only the position command is
        // returned.
        setMcuTime(1, new Date());
        command = RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_SET_POSITION_TIME, statusCallback, request.getMode(), request.getSeconds());
        queryTime();
        return command;
    }

    @Override
    public Command requestWeekSetting(TimeWindowConfig timeWindowConfig, ValueCallback<Boolean> statusCallback) {
        return null;
    }

    @Override
    public void onOpened(Command cmd) {

    }

    @Override
    public void onPaused(Command cmd) {
        // Forwards the reply's own result to the callback with true; nothing goes to session.
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), true);
        }
    }

    @Override
    public void onQueried(Command cmd) {
        byte[] bytes = cmd.getData();
        // Short replies fail through onStart with a failed command for the same action, whereas
        // onGranted drops them silently.
        if (bytes.length < 16) {
            if (cmd.getCallback() != null) {
                cmd.getCallback().onStart(CommandFactory.createFailed(cmd.getAction()));
            }

            return;
        }

        int year = BcdUtils.bcdToDecimal(bytes[8]) + 2000;
        int month = BcdUtils.bcdToDecimal(bytes[9]);
        int day = BcdUtils.bcdToDecimal(bytes[10]);
        int hour = BcdUtils.bcdToDecimal(bytes[11]);
        int min = BcdUtils.bcdToDecimal(bytes[12]);
        int se = BcdUtils.bcdToDecimal(bytes[13]);
        // Here the zone and southSection bytes are BCD-decoded as well, and they are passed to
        // session as plain numbers rather than turned into an offset.
        int timeZone = BcdUtils.bcdToDecimal(bytes[14]);
        int southSection = BcdUtils.bcdToDecimal(bytes[15]);
        Date date = new Date(); // 首先new出Date对象，然后进行下面设置。
        date.setYear(year);
        date.setMonth(month);
        date.setDate(day);
        date.setHours(hour);
        date.setMinutes(min);
        date.setSeconds(se);
        session.onDeviceTime(date, timeZone, southSection);
        if (cmd.getCallback() != null) {
            // Session gets the Date itself; the callback gets it wrapped in a SecondTime under
            // REQUEST_ACTION_GET_SECOND_TIME.
            SecondTime secondTime = new SecondTime.SecondTimeBuilder().withDate(date).build();
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_SECOND_TIME), secondTime);
        }
    }

    @Override
    public void onRemoved(Command cmd) {
    }

    @Override
    public void onStarted(Command cmd) {
        byte[] bytes = cmd.getData();
        // Same pattern as onFound: a zero at byte 5 is success for session.onPositionSet, while
        // the callback receives true regardless.
        int v = ByteArrays.toIntBigEndian(bytes[5]);
        session.onPositionSet(cmd.getResult(), v == 0);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_POSITION_TIME), true);
        }
    }

    @Override
    public void onTimeSet(Command cmd) {
        byte[] bytes = cmd.getData();
        // Byte 8 switches sync: zero disables it in session, and any other value enables it.
        int v = ByteArrays.toIntBigEndian(bytes[8]);
        if (v == 0) {
            session.onSyncDisabled();
        } else {
            session.onSyncEnabled();
        }
    }

    @Override
    public void onUpdated(Command cmd) {
    }

    @Override
    public Command requestVersion(ValueCallback<Boolean> statusCallback) {
        // Sends the same request as queryTime, but with a callback attached.
        stopHeartbeat();
        return RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_TIME, statusCallback, new BoolPair(false, false));
    }

    @Override
    public void onWritten(Command cmd) {
    }

    @Override
    public Command requestEntry(TimeWindowConfig entity, ValueCallback<Boolean> statusCallback) {
        return null;
    }
}
