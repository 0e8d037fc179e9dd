/*
 * Alarm session that talks through the LeManager library instead of the raw protocol, converting
 * between AlarmBean and the library's AlarmModel with AlarmConverter. Writes go out one alarm at a
 * time, with no result chaining. Reads run as a TaskChain of five readAlarm calls, for slots 1 to
 * 5, that fill one shared list. Results reach callers only through these LeManager and task
 * callbacks, so the get and set command hooks do nothing, and a replay command always dispatches
 * index 0.
 */
package alarm;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.entity.AlarmModel;
import device.core.BluetoothState;
import logging.LogManager;
import command.Command;
import result.CommandFactory;
import scale.session.SessionBase;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

import java.util.ArrayList;
import java.util.List;

public class LeAlarmHandler extends SessionBase {

    public LeAlarmHandler(BluetoothState connectionController, AlarmHandlerManager config) {
        super(connectionController, config);
    }

    @Override
    public void setAlarms(@NonNull List<AlarmBean> alarms, @NonNull ValueCallback<Boolean> callback) {
        // Each alarm is sent without waiting for the previous one. Only the callback for the last
        // position reports back, so results for earlier positions are not passed on, and an empty
        // list never calls the callback.
        for (int i = 0; i < alarms.size(); i++) {
            AlarmModel alarmModel = AlarmConverter.toAlarmModel(alarms.get(i));
            // Copied into a final local so the anonymous callback can tell which alarm it belongs
            // to.
            final int position = i;
            LeManager
                    .getInstance()
                    .sendAlarm(CommandPriority.NORMAL, alarmModel, new LeCallback() {
                        @Override
                        public void onComplete(Object result) {
                            // Compares against alarms.size() when the callback runs, so the list
                            // must not change while sends are outstanding.
                            if (position == (alarms.size() - 1)) {
                                callback.onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_ALARM), true);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (position == (alarms.size() - 1)) {
                                callback.onResult(CommandFactory.create(Action.REQUEST_ACTION_SET_ALARM), false);
                            }
                        }
                    });
        }
    }

    @Override
    public void getAlarms(ValueCallback<List<AlarmBean>> callback) {
        LogManager.getInstance().log("LOG", String.format("start getAllAlarm"));
        // Shared by all five tasks; each successful read appends its converted model here.
        List<AlarmBean> alarms = new ArrayList<>();
        TaskChain
                .of(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        LeManager
                                .getInstance()
                                .readAlarm(CommandPriority.NORMAL, 1, new LeCallback<AlarmModel>() {
                                    @Override
                                    public void onComplete(AlarmModel model) {
                                        // toAlarmPacket converts the library model back into an
                                        // AlarmBean.
                                        alarms.add(AlarmConverter.toAlarmPacket(model));
                                        callback.onSuccess(true);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // The library's failure code and message are not passed on
                                        // to the chain.
                                        callback.onFail(0, "");
                                    }
                                });
                    }
                })
                .then(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        LeManager
                                .getInstance()
                                .readAlarm(CommandPriority.NORMAL, 2, new LeCallback<AlarmModel>() {
                                    @Override
                                    public void onComplete(AlarmModel model) {
                                        alarms.add(AlarmConverter.toAlarmPacket(model));
                                        callback.onSuccess(true);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        callback.onFail(0, "");
                                    }
                                });
                    }

                })
                .then(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        LeManager
                                .getInstance()
                                .readAlarm(CommandPriority.NORMAL, 3, new LeCallback<AlarmModel>() {
                                    @Override
                                    public void onComplete(AlarmModel model) {
                                        alarms.add(AlarmConverter.toAlarmPacket(model));
                                        callback.onSuccess(true);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        callback.onFail(0, "");
                                    }
                                });
                    }
                })
                .then(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        LeManager
                                .getInstance()
                                .readAlarm(CommandPriority.NORMAL, 4, new LeCallback<AlarmModel>() {
                                    @Override
                                    public void onComplete(AlarmModel model) {
                                        alarms.add(AlarmConverter.toAlarmPacket(model));
                                        callback.onSuccess(true);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        callback.onFail(0, "");
                                    }
                                });
                    }
                })
                .then(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        LeManager
                                .getInstance()
                                .readAlarm(CommandPriority.NORMAL, 5, new LeCallback<AlarmModel>() {
                                    @Override
                                    public void onComplete(AlarmModel model) {
                                        alarms.add(AlarmConverter.toAlarmPacket(model));
                                        callback.onSuccess(true);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        callback.onFail(0, "");
                                    }
                                });
                    }
                })
                .start(new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        LogManager.getInstance().log("LOG", String.format("alarm list size:%s", alarms.size()));
                        // The list object built above is passed out directly, with no copy made.
                        callback.onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_ALARM), alarms);
                    }

                    @Override
                    public void onFail(int status, String description) {
                        LogManager.getInstance().log("LOG", String.format("getAllAlarm fail"));
                        // Failure goes to onStart with a failure command rather than to onResult,
                        // so callers must handle onStart to see it.
                        callback.onStart(CommandFactory.createFailure(Action.REQUEST_ACTION_GET_ALARM));
                    }
                });
    }

    /**
     * Get and set results arrive through the LeManager callbacks in getAlarms and setAlarms, so
     * these protocol hooks stay empty.
     */
    @Override
    public void handleGetAlarm(Command command) {
    }

    @Override
    public void handleSetAlarm(Command command) {
    }

    @Override
    public void handleAlarmReplay(@NonNull Command command) {
        // Ignores the command contents and always reports index 0 to the replay listeners.
        config.dispatchAlarmReplay(0);
    }

}
