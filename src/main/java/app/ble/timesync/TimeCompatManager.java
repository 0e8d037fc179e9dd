/*
 * Single process-wide entry point for time features that forwards each call to a handler picked by
 * device model and routes device replies back to that handler. Every public request first runs
 * selectHandler, which builds or keeps the cached handler, and returns quietly, or with null, when
 * no model matches; the handler then sends through its own dispatcher and answers the caller's
 * callback later. dispatchResponse maps each reply action to one of the handler's on* hooks. The
 * package-private on* methods at the end only write log lines.
 */
package app.ble.timesync;

import app.callback.ValueCallback;

import com.smart.timecomponent.PointerInfo;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.interfaces.LeCallback;

import device.core.BluetoothState;
import device.core.DeviceModels;

import command.Command;

import logging.LogManager;

import blelog.CommandResult;

import java.util.Date;

import presenter.AbstractPresenter;

public class TimeCompatManager extends BlePresenter {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see the reference before the object is fully built.
     */
    private static volatile TimeCompatManager instance = null;

    /**
     * Cached handler; selectHandler never sets it back to null, so once one is built, the second
     * selectHandler call in each forwarding method returns the same non-null object.
     */
    private AbstractPresenter handler;

    private TimeCompatManager(BluetoothState state) {
        super(state);

        this.state = state;
    }

    private AbstractPresenter selectHandler() {
        // Branches are tried in order and the first match wins. Because each instanceof test
        // shares its condition with the model test, a device whose handler already has the
        // matching type falls through to the later branches; a device matching none keeps the
        // previous handler, which is null before the first match.
        if (DeviceModels.isP600C()
                && !(handler instanceof BleTimeHandler)) {

            handler = new BleTimeHandler(state, this);

        } else if (DeviceModels.isP3006OrP3014()
                && !(handler instanceof P3006TimeHandler)) {

            handler = new P3006TimeHandler(state, this);

        } else if (DeviceModels.isLife2()
                && !(handler instanceof LeTimeHandler)
                && !DeviceModels.isCity2()) {

            // The City2 exclusion sends a device that reports both Life2 and City2 on toward the
            // later branches, including TimeCommandHandler.
            handler = new LeTimeHandler(state, this);

        } else if (DeviceModels.isMate2() && !(handler instanceof LeTimeHandlerExt)) {

            handler = new LeTimeHandlerExt(state, this);

        } else if (DeviceModels.isCity2()
                && !(handler instanceof TimeCommandHandler)) {

            handler = new TimeCommandHandler(state, this);

        } else if (DeviceModels.isLizPlus() && !(handler instanceof DeviceTimeHandler)) {
            handler = new DeviceTimeHandler(state, this);
        }

        return handler;
    }

    /**
     * The state argument is used only by the call that creates the instance; later calls ignore
     * it.
     */
    public static TimeCompatManager getInstance(BluetoothState state) {
        if (instance == null) {
            synchronized (TimeCompatManager.class) {
                if (instance == null) {
                    TimeCompatManager created = new TimeCompatManager(state);
                    // initialize() runs before the instance is published, so no other thread can
                    // obtain an uninitialized manager.
                    created.initialize();
                    instance = created;

                    // Registered after instance is assigned, because the listener reads
                    // TimeCompatManager.instance when it fires.
                    registerPointerListener();
                }
            }
        }

        return instance;
    }

    private static void registerPointerListener() {
        LeManager.getInstance().setOnPointerCheckedListener(new LeCallback() {
            @Override
            public void onComplete(Object object) {
                TimeCompatManager.instance.onPointerChecked();
            }

            // Failures from the pointer check are ignored.
            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    public void setMcuTime(McuInfo m, ValueCallback<Boolean> callback) {
        // Each forwarding method checks selectHandler() for null and then calls it again; in the
        // null case the request is dropped and its callback is never answered.
        if (selectHandler() == null) return;

        selectHandler().requestWithItem(m, callback);
    }

    public void controlPointer(PointerInfo pointerInfo, ValueCallback<Boolean> callback) {
        if (selectHandler() == null) return;

        selectHandler().requestPointer(pointerInfo, callback);
    }

    public void setPosition(TimeSetRequest timeSetRequest, ValueCallback<Boolean> callback) {
        if (selectHandler() == null) return;

        selectHandler().requestMode(timeSetRequest, callback);
    }

    public Command setTimeSetting(TimeWindowConfig timeSettings, ValueCallback<Boolean> callback) {
        // The Command-returning variants give null when no handler is selected, and otherwise
        // whatever the handler returns, which may also be null.
        if (selectHandler() == null) return null;

        return selectHandler().requestEntry(timeSettings, callback);
    }

    public Command setTimeWindow(TimeWindowConfig timeWindow, ValueCallback<Boolean> callback) {
        if (selectHandler() == null) return null;

        return selectHandler().requestWeekSetting(timeWindow, callback);
    }

    public void startTimeMode(long unit, ValueCallback<Boolean> callback) {
        // The log line is written even when no handler is selected and nothing is sent.
        LogManager.getInstance().log("LOG", String.format("start time mode"));

        if (selectHandler() != null) {
            selectHandler().requestByTime(unit, callback);
        }
    }

    public void stopTime(ValueCallback<Boolean> callback) {
        if (selectHandler() == null) return;

        selectHandler().requestVersion(callback);
    }

    @Override
    public void dispatchResponse(Command msg) {
        if (selectHandler() == null) return;

        // This switch is the only link between reply actions and handler hooks, whose names do not
        // follow the action names: a SET_MCU_TIME reply reaches onFound, a TIME reply reaches
        // onPaused. Actions not listed fall to default and are dropped.
        switch (msg.getAction()) {
            case REQUEST_ACTION_GET_SECOND_TIME:
            // GET_SECOND_TIME and GET_ONE_DAY replies share onQueried.
            case REQUEST_ACTION_GET_ONE_DAY: {
                selectHandler().onQueried(msg);
            }
            break;

            case REQUEST_ACTION_SET_SECOND_TIME: {
                selectHandler().onInitialized(msg);
            }
            break;

            case REQUEST_ACTION_GET_MCU_TIME: {
                selectHandler().onGranted(msg);
            }
            break;

            case REQUEST_ACTION_SET_POSITION_TIME: {
                selectHandler().onStarted(msg);
            }
            break;

            case REQUEST_ACTION_SET_MCU_TIME:
            case REQUEST_ACTION_SET_MCU_TIME_USER: {
                selectHandler().onFound(msg);
            }
            break;

            case REQUEST_ACTION_POINTER_STATUS: {
                selectHandler().onTimeSet(msg);
            }
            break;

            case REQUEST_ACTION_PREDICTION_TIME: {
                selectHandler().onLinked(msg);
            }
            break;

            case REQUEST_ACTION_TIME: {
                selectHandler().onPaused(msg);
            }
            break;

            case REQUEST_ACTION_POINTER_MOVE: {
                selectHandler().onRemoved(msg);
            }
            break;

            case REQUEST_ACTION_WATER_SET_TIME_FRE_NEW: {
                selectHandler().onOpened(msg);
            }
            break;

            case REQUEST_ACTION_STERILIZATION_SET_TIME_NEW:
            case REQUEST_ACTION_STERILIZATION_GET_TIME_FRE_NEW: {
                selectHandler().onWritten(msg);
            }
            break;

            case REQUEST_ACTION_WATER_GET_TIME_FRE_NEW: {
                selectHandler().onAdded(msg);
            }
            break;

            case REQUEST_ACTION_STERILIZATION_SET_TIME_FRE_NEW: {
                selectHandler().onUpdated(msg);
            }
            break;

            // Both WATER_GET_TIME_FRE_NEW and WATER_GET_TIME_NEW go to onAdded.
            case REQUEST_ACTION_WATER_GET_TIME_NEW: {
                selectHandler().onAdded(msg);
            }
            break;

            default:
                break;
        }
    }

    public void requestMcuTime(ValueCallback<McuInfo> callback) {
        if (selectHandler() == null) return;

        selectHandler().requestSchedule(callback);
    }

    public Command queryTimeSetting(ValueCallback<TimeWindowConfig> callback) {
        if (selectHandler() == null) return null;

        return selectHandler().requestGroups(callback);
    }

    public Command queryTimeWindow(ValueCallback<TimeWindowConfig> callback) {
        if (selectHandler() == null) return null;

        return selectHandler().requestDevices(callback);
    }

    public void movePointer(PointerInfo pointerInfo, ValueCallback<Boolean> callback) {
        if (selectHandler() == null) return;

        selectHandler().requestPointerOff(pointerInfo, callback);
    }

    /*
     * Session callbacks from the time handlers. The request's own callback has the result
     * already; these record what the watch reported.
     */

    void onTimeSetResult(CommandResult result, boolean success) {
        LogManager.getInstance().log("LOG", String.format("set mcu time success:%s", success));
    }

    void onMcuTimeResult(CommandResult result, McuInfo mcuInfo) {
        // mcuInfo is dereferenced here, so it must not be null.
        LogManager.getInstance().log("LOG", String.format("mcu time:%s offset:%s", mcuInfo.getTime(), mcuInfo.getOffset()));
    }

    void onPositionSet(CommandResult result, boolean success) {
        LogManager.getInstance().log("LOG", String.format("set position success:%s", success));
    }

    void onHeartbeat(long value) {
        LogManager.getInstance().log("LOG", String.format("time heartbeat:%s", value));
    }

    void onDeviceTime(Date date, int timeZone, int southSection) {
        // The zone prints as timeZone and southSection joined by a dot, so 8 and 30 give "8.30".
        LogManager.getInstance().log("LOG", String.format("device time:%s zone:%s.%s", date, timeZone, southSection));
    }

    void onSyncEnabled() {
        LogManager.getInstance().log("LOG", "time sync enabled");
    }

    void onSyncDisabled() {
        LogManager.getInstance().log("LOG", "time sync disabled");
    }

    /**
     * Called from the LeManager pointer-check listener registered in getInstance.
     */
    void onPointerChecked() {
        LogManager.getInstance().log("LOG", "pointer checked");
    }
}
