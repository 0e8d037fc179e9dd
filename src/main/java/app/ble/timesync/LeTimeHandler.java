/*
 * Drives the device through LeManager directly instead of the request dispatcher. Each LeCallback
 * outcome becomes a ValueCallback call: onResult with true on completion, onStart on failure.
 * Requests that reach the device return an empty BleRequestBuilder command at once, before the
 * device answers. requestByTime enters check-time mode and, once that succeeds, starts a 7-second
 * heartbeat on checkExecutor. requestMode and requestVersion send an hour and minute with
 * startCheckTime and then stop that heartbeat.
 */
package app.ble.timesync;

import command.Command;
import result.CommandFactory;
import app.callback.ValueCallback;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;
import app.util3.ThreadFactories;
import ble.manager.BleConfig;
import com.smart.smartble.event.Action;
import com.smart.timecomponent.PointerInfo;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import device.core.BluetoothState;
import logging.LogManager;
import presenter.AbstractPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LeTimeHandler extends AbstractPresenter {
    /**
     * Single-thread timer for the heartbeat; it is replaced on each start, and on stop it is shut
     * down but not set back to null.
     */
    private ScheduledExecutorService checkExecutor;
    private ScheduledFuture checkFuture;

    public LeTimeHandler(BluetoothState device, TimeCompatManager session) {
        super(device, session);
    }

    private void stopCheckExecutor() {
        if (checkExecutor != null) {
            checkExecutor.shutdown();
        }
    }

    /**
     * Sends one NORMAL-priority heartbeat with argument 2. EmptyLeCallback discards its outcome,
     * which never affects the timer.
     */
    private void sendHeartbeat3() {
        boolean scanEnabled = BleConfig.scanEnabled;

        LeManager.getInstance().sendHeartbeat(CommandPriority.NORMAL, 2, new EmptyLeCallback(this));
    }

    /**
     * Shuts down any earlier executor first, so only one timer schedules heartbeats;
     * scheduleAtFixedRate requires a positive period.
     */
    private void startPeriodicCheck(long delay, long period, TimeUnit unit) {
        if (checkExecutor != null) {
            checkExecutor.shutdown();
        }

        checkExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        checkFuture = checkExecutor.scheduleAtFixedRate(() -> sendHeartbeat3(), delay, period, unit);
    }

    @Override
    public void onAdded(Command cmd) {
    }

    @Override
    public Command requestSchedule(ValueCallback<McuInfo> statusCallback) {
        // Nothing is sent for this request: an empty command is returned and statusCallback is
        // never called.
        return new Command.BleRequestBuilder()
                .build();
    }

    @Override
    public Command requestByTime(long interval, final ValueCallback<Boolean> callback) {
        // The chain's single task enters check-time mode, and its outcome decides which of the
        // outer callbacks runs. The method itself returns before that happens.
        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback1) {
                LeManager.getInstance().enterCheckTime(CommandPriority.NORMAL, new LeCallback() {
                    @Override
                    public void onComplete(Object data) {
                        LogManager.getInstance().log("LOG", String.format("start time mode successfully"));
                        callback1.onSuccess(true);
                    }

                    @Override
                    public void onFailed(int errorCode, String desc) {
                        LogManager.getInstance().log("LOG", String.format("start time mode fail"));
                        // The device's error code and text are replaced here by 0 and an empty
                        // string.
                        callback1.onFail(0, "");
                    }
                });
            }
        }).start(new TaskCallback<Boolean>() {
            @Override
            public void onFail(int errorCode, String errorDesc) {
                if (callback != null) {
                    // Failure reaches the caller through onStart with a plain Action.NONE command,
                    // and no heartbeat is started.
                    callback.onStart(CommandFactory.create(Action.NONE));
                }
            }

            @Override
            public void onSuccess(Boolean value) {
                if (callback != null) {
                    callback.onResult(CommandFactory.create(Action.NONE), true);
                }

                // The heartbeat starts only after a successful entry. It sends at once and then
                // every 7000 ms until requestMode or requestVersion stops it.
                startPeriodicCheck(0, 7000, TimeUnit.MILLISECONDS);
            }
        });

        return new Command.BleRequestBuilder()
                .build();
    }

    @Override
    public Command requestDevices(ValueCallback<TimeWindowConfig> statusCallback) {
        return null;
    }

    @Override
    public Command requestGroups(ValueCallback<TimeWindowConfig> statusCallback) {
        return null;
    }

    @Override
    public void onFound(Command cmd) {
    }

    @Override
    public void onGranted(Command cmd) {
    }

    @Override
    public Command requestWithItem(McuInfo mcuInfo, ValueCallback<Boolean> statusCallback) {
        // Only the time is sent; the McuInfo offset and uiStatus are not used. Completion maps to
        // onResult with true, and failure maps to onStart with a failed SET_MCU_TIME command.
        LeManager.getInstance().syncTime(CommandPriority.NORMAL, new Date(mcuInfo.getTime()), new LeCallback() {
            @Override
            public void onComplete(Object data) {
                if (statusCallback != null) {
                    statusCallback.onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_MCU_TIME), true);
                }
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                if (statusCallback != null) {
                    statusCallback.onStart(CommandFactory.createFailed(Action.REQUEST_ACTION_SET_MCU_TIME));
                }
            }
        });
        return new Command.BleRequestBuilder()
                .build();
    }

    @Override
    public void onInitialized(Command cmd) {

    }

    @Override
    public Command requestPointer(PointerInfo pointerInfo, ValueCallback<Boolean> statusCallback) {
        // The callback is signalled through onStart with no command, and null is returned.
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

    }

    @Override
    public Command requestMode(final TimeSetRequest request, final ValueCallback<Boolean> callback) {

        // Seconds are folded onto a 12-hour cycle: 50,400 s (14:00) gives hour 2 and min 0, and
        // 45,296 s gives hour 0 and min 34.
        int hour = (request.getSeconds() / 60 / 60) % 12;
        int min = request.getSeconds() / 60 % 60;
        LogManager.getInstance().log("LOG", String.format("set position hour:%s , mi:%s ", hour, min));
        LeManager.getInstance().startCheckTime(CommandPriority.NORMAL, hour, min, new LeCallback() {
            @Override
            public void onComplete(Object data) {
                if (callback != null) {
                    callback.onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_POSITION_TIME), true);
                }
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                if (callback != null) {
                    callback.onStart(CommandFactory.createFailed(Action.REQUEST_ACTION_SET_POSITION_TIME));
                }
            }
        });

        // Stops the heartbeat right after the command is handed to LeManager, without waiting for
        // its callback, so the heartbeat ends even if the command fails.
        stopCheckExecutor();

        return new Command.BleRequestBuilder()
                .build();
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
        // Every time-set notification marks sync as disabled; the reply data is not read.
        session.onSyncDisabled();
    }

    @Override
    public void onUpdated(Command cmd) {

    }

    @Override
    public Command requestVersion(final ValueCallback<Boolean> callback) {
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // Minutes since midnight from the phone clock, with seconds truncated. 15:47:30 is 56,850
        // s, which gives 947 min, so hour1 is 3 and min1 is 47.
        int min = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)) / 60;

        int hour1 = (min / 60) % 12;
        int min1 = min % 60;
        LeManager.getInstance().startCheckTime(CommandPriority.NORMAL, hour1, min1, new LeCallback() {
            @Override
            public void onComplete(Object data) {
                // callback is used without a null check, so unlike in requestMode it must be
                // non-null here.
                callback.onResult(CommandFactory.create(Action.NONE), true);
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onStart(CommandFactory.create(Action.NONE));
            }
        });
        // As in requestMode, the heartbeat stops as soon as the command is handed over.
        stopCheckExecutor();

        return new Command.BleRequestBuilder().build();
    }

    @Override
    public void onWritten(Command cmd) {
    }

    @Override
    public Command requestEntry(TimeWindowConfig entity, ValueCallback<Boolean> statusCallback) {
        return null;
    }
}
