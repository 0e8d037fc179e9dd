/*
 * Serves one device variant's time features: request methods hand an action and its arguments to
 * the RequestDispatcher singleton and return null, and the on* hooks, called by the manager's
 * response routing, decode reply payloads and answer the caller's callback. A periodic heartbeat
 * lives in heartbeatExecutor: requestByTime replaces any running one with a single-thread schedule
 * that re-sends a time request, while requestMode and requestVersion shut it down. Several hooks
 * are empty, and several request methods return null without sending anything, so those actions do
 * nothing for this variant.
 */
package app.ble.timesync;

import state.BoolPair;
import android.util.Log;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import app.util.DebugLog;
import app.util3.ThreadFactories;

import ble.manager.BleConfig;

import com.smart.smartble.event.Action;
import com.smart.timecomponent.PointerInfo;

import device.core.BluetoothState;
import device.core.MainHandler;

import command.Command;

import result.CommandFactory;

import presenter.AbstractPresenter;

import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimeCommandHandler extends AbstractPresenter {

    public TimeCommandHandler(BluetoothState state, TimeCompatManager manager) {
        super(state, manager);
    }

    @Override
    public void onUpdated(Command cmd) {

    }

    @Override
    public void onWritten(Command cmd) {

    }

    @Override
    public void onFound(Command cmd) {
        byte[] payload = cmd.getData();
        // Byte index 6 is read next, so missing data or fewer than seven bytes means the callback
        // is never called.
        if (payload != null && payload.length >= 7) {

            // Success is reported only when byte 6 decodes to zero; any other value leaves the
            // caller's callback unanswered.
            if (ByteArrays.toIntLittleEndian(payload[6]) == 0 && cmd.getCallback() != null) {

                cmd.getCallback().onResult(CommandFactory.create(cmd.getAction()), true);
            }
        }
    }

    private long lastPointerTime = 0;

    /**
     * Dispatched through RequestDispatcher, so no Command is returned.
     */
    @Override
    public Command requestPointer(PointerInfo pointerInfo, ValueCallback<Boolean> callback) {
        lastPointerTime = System.currentTimeMillis();
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_POINTER_CONTROL, callback, pointerInfo);

        return null;
    }

    @Override
    public Command requestPointerOff(PointerInfo pointerInfo, ValueCallback<Boolean> callback) {
        // The POINTER_MOVE reply is routed by the manager to onRemoved, which reports true to this
        // callback.
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_POINTER_MOVE, callback, pointerInfo);

        return null;
    }

    @Override
    public Command requestMode(TimeSetRequest timeSetRequest, ValueCallback<Boolean> callback) {
        DebugLog.logMessage("TimeCompatThanos", String.format("setPosition"));

        // Shutting the heartbeat down first keeps its ticks from sending further (true, false)
        // time requests after this (false, false) one goes out.
        stopHeartbeat();

        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_TIME, callback, new BoolPair(false, false));

        return null;
    }

    @Override
    public Command requestSchedule(ValueCallback<McuInfo> callback) {
        // The reply is decoded by onGranted into an McuInfo for this callback.
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_GET_MCU_TIME, callback);
        return null;
    }

    @Override
    public Command requestVersion(ValueCallback<Boolean> callback) {
        DebugLog.logMessage("TimeCompatThanos", String.format("stopTime"));
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_TIME, callback, new BoolPair(false, false));

        // Returning null is the norm here: requests go out through RequestDispatcher, and results
        // arrive on the callback via the matching response hook.
        stopHeartbeat();

        return null;
    }

    private ScheduledExecutorService heartbeatExecutor;
    private ScheduledFuture heartbeatFuture;

    /**
     * shutdownNow interrupts a running tick and drops queued ones; the executor reference is kept,
     * so a later call shuts down the already stopped executor again, which has no further effect.
     */
    private void stopHeartbeat() {
        if (heartbeatExecutor != null) {

            DebugLog.logMessage("TimeCompatThanos", String.format("08010 destroy"));

            heartbeatExecutor.shutdownNow();
        }
    }

    @Override
    public Command requestByTime(long unit, ValueCallback<Boolean> callback) {
        // Both the initial delay and the period are unit milliseconds: with unit 1000 the first
        // heartbeat fires one second after this request, then every second.
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_TIME, callback, new BoolPair(true, true));

        startTimeCommand(unit, unit, TimeUnit.MILLISECONDS);

        return null;
    }

    @Override
    public void onGranted(Command cmd) {
        if (cmd.getCallback() != null) {

            byte[] payload = cmd.getData();
            // Indices 6 through 11 are read below, so twelve bytes are needed; shorter or missing
            // data ends without a callback.
            if (payload == null || payload.length < 12) {
                return;
            }

            // Bytes 6 to 9 give a seconds count that the builder call scales by 1000; timestamp is
            // a long, so that multiply cannot overflow int.
            long timestamp = ByteArrays.toIntLittleEndian(payload[6], payload[7], payload[8], payload[9]);
            // Java bytes are signed, so hours and minutes range from -128 to 127 and negative
            // bytes give negative offsets; hour 8 and minute 30 give 28,800,000 + 1,800,000 =
            // 30,600,000 ms. Even 127 hours, 457,200,000 ms, fits an int.
            int hourMills = payload[10] * 3600 * 1000;
            int minuteMills = payload[11] * 60 * 1000;

            McuInfo building = new McuInfo.TimeSyncBuilder().withTimestamp(timestamp * 1000).withOffset(hourMills + minuteMills).build();

            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_MCU_TIME), building);
        }
    }

    @Override
    public void onQueried(Command cmd) {
        if (cmd.getCallback() != null) {

            byte[] payload = cmd.getData();

            // Hours at byte 6 and minutes at byte 7 become milliseconds and then whole seconds: 1
            // hour 30 minutes gives 5,400,000 ms, so 5400 seconds.
            int hourMills = payload[6] * 3600 * 1000;
            int minuteMills = payload[7] * 60 * 1000;

            // The attached date is the phone's clock at parse time, not a time taken from the
            // payload.
            SecondTime time = new SecondTime
                    .SecondTimeBuilder()
                    .withSeconds((hourMills + minuteMills) / 1000)
                    .withDate(new Date())
                    .build();

            // The result is tagged GET_SECOND_TIME even when the reply arrived as GET_ONE_DAY,
            // since the manager routes both to this hook.
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_SECOND_TIME), time);
        }
    }

    @Override
    public void onTimeSet(Command cmd) {

    }

    @Override
    public void onStarted(Command cmd) {

    }

    /**
     * Runs on the executor thread; requestTime is handed to MainHandler rather than run on this
     * thread.
     */
    private void sendHeartbeat() {
        if (BleConfig.scanEnabled)
            DebugLog.logMessage("TimeCompatThanos", String.format("08010 Heart"));

        // An exception escaping a scheduleAtFixedRate task would cancel all later runs, so
        // catching here keeps the heartbeat going.
        try {
            MainHandler.getInstance().post2(() -> requestTime());

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logMessage("TimeCompatThanos", e.toString());
        }
    }

    private void requestTime() {
        // Heartbeat ticks send the (true, false) pair, unlike the (true, true) pair that starts
        // the mode in requestByTime.
        RequestDispatcher.getInstance().send(Action.REQUEST_ACTION_TIME, new BoolPair(true, false));
    }

    // Replaces any running heartbeat with one that re-sends the time request at a fixed rate
    private void startTimeCommand(long flag, long delay, TimeUnit mills) {
        // Shutting down the old executor first means at most one heartbeat schedule is live.
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdownNow();
        }

        if (BleConfig.scanEnabled)
            DebugLog.logMessage("TimeCompatThanos", String.format("startTimeCommand delay:%s,rate:%s", flag, delay));

        // A single worker thread runs ticks one at a time, so they never overlap.
        heartbeatExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        // The first parameter is used as the initial delay and the second as the period, both in
        // the given unit.
        heartbeatFuture = heartbeatExecutor.scheduleAtFixedRate(() -> sendHeartbeat(), flag, delay, mills);
    }

    @Override
    public void onPaused(Command cmd) {
        // Any REQUEST_ACTION_TIME reply counts as success; the payload is not inspected.
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_TIME), true);
        }
    }

    @Override
    public void onAdded(Command cmd) {

    }

    @Override
    public void onRemoved(Command cmd) {
        // Likewise, any POINTER_MOVE reply reports true without reading the payload.
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_POINTER_MOVE), true);
        }
    }

    @Override
    public Command requestWithItem(McuInfo mcuInfo, ValueCallback<Boolean> callback) {
        // The offset in milliseconds splits into whole hours and leftover minutes: 19,800,000 ms
        // gives 5 hours, and 330 % 60 = 30 minutes. Division truncates toward zero, so a negative
        // offset of that size gives -5 and -30.
        int hour = (int) (mcuInfo.getOffset() / 1000 / 60 / 60);
        int minute = (int) (mcuInfo.getOffset() / 1000 / 60 % 60);

        Log.w("setMcuTime", String.format("setMcuTime hour:%s,min:%s", hour, mcuInfo.getOffset()));


        // The date is built from mcuInfo.getTime(); the reply reaches onFound, which checks byte 6
        // before answering.
        RequestDispatcher.getInstance().sendWithCallback(Action.REQUEST_ACTION_SET_MCU_TIME, callback, new Date(mcuInfo.getTime()), hour, minute);

        return null;
    }

    @Override
    public void onInitialized(Command cmdRef) {
        if (cmdRef.getCallback() != null) {
            // Any SET_SECOND_TIME reply reports true without reading the payload.
            cmdRef.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_SECOND_TIME), true);
        }
    }

    @Override
    public Command requestEntry(TimeWindowConfig timeSettings, ValueCallback<Boolean> callback) {
        // Nothing is sent and the callback is never called for this variant.
        return null;
    }

    @Override
    public void onLinked(Command cmdRef) {

    }

    @Override
    public Command requestGroups(ValueCallback<TimeWindowConfig> callback) {
        // The same holds for the group, week-setting and device queries below: no request goes out
        // and no callback fires.
        return null;
    }

    @Override
    public Command requestWeekSetting(TimeWindowConfig timeWindow, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public Command requestDevices(ValueCallback<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public void onOpened(Command waterLaunch) {

    }
}
