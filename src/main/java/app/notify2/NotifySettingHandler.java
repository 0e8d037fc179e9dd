/*
 * Implements the same notification operations through the LeManager singleton and its model
 * objects, not through the byte protocol on bluetoothState. Requests go out asynchronously, and
 * the method returns at once with a Command that only names an Action, or with a bare Command. The
 * outcome arrives later in an LeCallback, which turns success into callback.onResult and failure
 * into callback.onStart with a failure Command. The notification bitmask is converted through
 * NotifyBitmask to and from AppModel and AlertModel, and some results are also broadcast through
 * the NotifyManager. Of the reply handlers, only the find-phone pair does anything, forwarding to
 * the dispatcher.
 */
package app.notify2;

import com.smart.notifycomponent.NotifyType;
import com.smart.notifycomponent.SterilizationStatus;
import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.entity.AlertModel;
import com.syveria.ble.entity.AppModel;
import com.syveria.ble.entity.DNDModel;
import com.syveria.ble.entity.PushType;

import app.callback.ValueCallback;
import device.core.BluetoothState;
import result.CommandFactory;
import logging.LogManager;
import command.Command;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotifySettingHandler extends NotifyImpl {
    private int counter = 0;
    public NotifySettingHandler(BluetoothState bluetoothState, NotifyManager eventDispatcher) {
        super(bluetoothState, eventDispatcher);
    }
    @Override
    public void handleNotifyStatus(Command command) {
    }

    @Override
    public Command getSitSetting(ValueCallback<ReminderEvent> callback) {
        return null;
    }

    @Override
    public void setCalendarEvent(AlarmSettings alarmSettings, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleSitSettingAck(Command command) {
    }

    @Override
    public void handleEventAck(Command command) {

    }

    @Override
    public void handleNotifyAck(Command command) {
    }

    @Override
    public void handleStatusAck(Command command) {
    }

    /**
     * The returned Command names only the Action, and the real outcome comes later through the
     * chain's end callback. That end callback calls callback without a null check, so callback
     * must be non-null here.
     */
    @Override
    public Command setNotifySetting(long notifySetting, ValueCallback<Boolean> callback) {
        // App alerts first, then SMS (bit 11) and phone (bit 10) alerts
        AppModel appModel = NotifyBitmask.toAppModel(notifySetting);
        // The three writes run as one chain: app alerts, then SMS, then phone. Each step reports
        // through its TaskCallback, and only the chain's end callback tells the caller, so the caller hears once
        // for the whole setting, not once per write.
        TaskChain.of(new AsyncTask<Boolean>() {
            @Override
            public void run(final TaskCallback<Boolean> callback) {
                // The completion value is ignored; any completion counts as a successful step.
                LeManager.getInstance().sendAppAlert(CommandPriority.NORMAL, appModel, new LeCallback() {
                    @Override
                    public void onComplete(Object value) {
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callback.onFail(code, error);
                    }
                });
            }

        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(final TaskCallback<Boolean> callback) {
                // With notifySetting 0xC00 (3072), 3072 & 2048 is 2048, so SMS alerts turn on.
                // 3072 & 1024 is 1024, so the phone step below turns phone alerts on too. With
                // 0x400 only the phone flag is true.
                LeManager.getInstance().sendSmsAlert(CommandPriority.NORMAL, (notifySetting & (1 << 11)) == 2048, new LeCallback() {
                    @Override
                    public void onComplete(Object value) {
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callback.onFail(code, error);
                    }
                });
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(final TaskCallback<Boolean> callback) {
                LeManager.getInstance().sendPhoneAlert(CommandPriority.NORMAL, (notifySetting & (1 << 10)) == 1024, new LeCallback() {
                    @Override
                    public void onComplete(Object value) {
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callback.onFail(code, error);
                    }
                });
            }
        }).start(new TaskCallback<Boolean>() {
            @Override
            public void onFail(int code, String reason) {
                // On failure the dispatcher gets a false flag event first, then the caller gets a
                // failure Command through onStart rather than onResult. The code and reason are
                // dropped.
                eventDispatcher.notifyEventFlagB(CommandFactory.failureCommand(Action.REQUEST_ACTION_SET_NOTIFY_SETTING), false);
                callback.onStart(CommandFactory.failureCommand(Action.REQUEST_ACTION_SET_NOTIFY_SETTING));
            }

            @Override
            public void onSuccess(Boolean obj) {
                // The dispatcher is told before the caller, both with the same success Action and
                // true.
                eventDispatcher.notifyEventFlagB(CommandFactory.successCommand(Action.REQUEST_ACTION_SET_NOTIFY_SETTING),  true);
                callback.onResult(CommandFactory.successCommand(Action.REQUEST_ACTION_SET_NOTIFY_SETTING), true);
            }
        });

        return new Command.BleRequestBuilder()
                .withAction(Action.REQUEST_ACTION_SET_NOTIFY_SETTING)
                .build();
    }

    @Override
    public void handleNotifyTimes(Command command) {
    }

    /**
     * Reads the device's AlertModel and turns it into the same bitmask form that setNotifySetting
     * writes, so reading and writing share NotifyBitmask's bit layout.
     */
    @Override
    public Command getNotifyList(ValueCallback<List<NotifySetting>> callback) {


        LeManager.getInstance().readPushAlert(CommandPriority.NORMAL, new LeCallback<AlertModel>() {
            @Override
            public void onComplete(AlertModel value) {
                long bitmask = NotifyBitmask.toBitmask(value);
                // With no callback, the list is broadcast through the dispatcher instead.
                if (callback != null)
                    callback.onResult(CommandFactory.successCommand(Action.REQUEST_ACTION_GET_NOTIFY_SETTING), NotifyBitmask.toNotifyList(bitmask));
                else
                    eventDispatcher.notifyItemsChanged(CommandFactory.successCommand(Action.REQUEST_ACTION_GET_NOTIFY_SETTING), NotifyBitmask.toNotifyList(bitmask));
            }

            @Override
            public void onFailed(int code, String error) {
                // A caller's callback gets onStart with a failure Command. Without a callback,
                // listeners get an empty list paired with the failure Command.
                if (callback != null)
                    callback.onStart(CommandFactory.failureCommand(Action.REQUEST_ACTION_GET_NOTIFY_SETTING));
                else
                    eventDispatcher.notifyItemsChanged(CommandFactory.failureCommand(Action.REQUEST_ACTION_GET_NOTIFY_SETTING), new ArrayList<NotifySetting>());
            }
        });

        return new Command.BleRequestBuilder()
                .withAction(Action.REQUEST_ACTION_GET_NOTIFY_SETTING)
                .build();
    }

    @Override
    public Command setSitSetting(ReminderEvent reminderEvent, ValueCallback<Boolean> callback) {
        return null;
    }

    @Override
    public void handleSetResult(Command command) {

    }

    @Override
    public void handleSitSettingResult(Command command) {
    }

    @Override
    public void handleCalendarAck(Command command) {
    }

    /**
     * Only hour and minute of each Date reach the DNDModel, read with the deprecated Date getters
     * in the default time zone, so the date part and seconds are dropped. isRepeating becomes the
     * model's open flag. Both outcomes call callback unchecked, so it must be non-null. Results
     * use Action.NONE.
     */
    @Override
    public Command setDisturbSetting(TimeRange timeRange, final ValueCallback<Boolean> callback) {

        DNDModel dndModel = new DNDModel();
        dndModel.setOpen(timeRange.isRepeating());

        dndModel.setStartHour(timeRange.getStartTime().getHours());
        dndModel.setStartMinute(timeRange.getStartTime().getMinutes());

        dndModel.setEndHour(timeRange.getEndTime().getHours());
        dndModel.setEndMinute(timeRange.getEndTime().getMinutes());

        LeManager.getInstance().sendDNDModel(CommandPriority.NORMAL, dndModel, new LeCallback() {
            @Override
            public void onComplete(Object value) {
                callback.onResult(CommandFactory.successCommand(Action.NONE), true);
            }

            @Override
            public void onFailed(int code, String error) {
                callback.onStart(CommandFactory.failureCommand(Action.NONE));
            }
        });

        return new Command.BleRequestBuilder().build();
    }


    @Override
    public void handleAck(Command command) {

    }

    @Override
    public void handleSetAck(Command command) {

    }

    @Override
    public void getCalendarEvent(ValueCallback<AlarmSettings> callback) {

    }

    @Override
    public void handleFindAck(Command command) {

    }

    @Override
    public void getColorSet(ValueCallback<ColorSet> callback) {

    }

    @Override
    public void handleFindPhoneReply(Command command) {
        // Nothing is echoed to the device; the reply only tells the dispatcher to end the call.
        eventDispatcher.onEndCall();
    }

    @Override
    public void handleFindPhoneDone(Command command) {
        // As with the reply handler, this only forwards to the dispatcher and sends nothing back.
        eventDispatcher.onStart();
    }

    @Override
    public void handleDisturbAck(Command command) {
    }

    @Override
    public void setColorSet(ColorSet colorSet, ValueCallback<Boolean> callback) {

    }

    @Override
    public void handleNotifySetAck(Command command) {

    }

    @Override
    public void handleRequestAck(Command command) {

    }

    @Override
    public void handleColorReply(Command command) {

    }

    @Override
    public void handleLedAck(Command command) {

    }

    @Override
    public Command setSwitch(boolean on, ValueCallback<Boolean> callback) {
        return null;
    }

    /**
     * Chooses the LeManager push by type and reports success as soon as the push is handed over,
     * without waiting for the device. CALL sends the incoming-call push with false, while
     * setCallNotify sends true. EMAIL goes out through sendSmsPush, and other types go out as
     * their mapped PushType.
     */
    @Override
    public Command setNotify(NotifySetting notify, ValueCallback<Boolean> callback) {

        LogManager.getInstance().log("LOG", String.format("setNotify type:%s  ", notify.getType()));
        if (notify.getType() == NotifyType.CALL) {
            LeManager.getInstance().sendIncomingPush(false);
            if (callback != null)
                callback.onResult(CommandFactory.successCommand(Action.NONE), true);
        } else if (notify.getType() == NotifyType.EMAIL) {
            LeManager.getInstance().sendSmsPush();
            if (callback != null)
                callback.onResult(CommandFactory.successCommand(Action.NONE), true);

        } else if (PushType.SMS != NotifyBitmask.toPushType(notify.getType())) {
            LeManager.getInstance().sendPush(NotifyBitmask.toPushType(notify.getType()));
            if (callback != null)
                callback.onResult(CommandFactory.successCommand(Action.NONE), true);
        }
        return new Command.BleRequestBuilder()
                .withAction(Action.NONE)
                .build();
    }

    @Override
    public Command startVibration(ValueCallback<Boolean> callback) {

        // Both outcomes check callback for null, so passing null is allowed here.
        LeManager.getInstance().sendVibration(CommandPriority.NORMAL, new LeCallback<Boolean>() {
            @Override
            public void onComplete(Boolean value) {
                if (callback != null)
                    callback.onResult(CommandFactory.successCommand(Action.NONE), true);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null)
                    callback.onStart(CommandFactory.failureCommand(Action.NONE));
            }
        });

        return new Command.BleRequestBuilder()
                .withAction(Action.NONE)
                .build();
    }

    @Override
    public void getSterilizationStatus(ValueCallback<SterilizationStatus> callback) {

    }

    @Override
    public Command getDisturbSetting(final ValueCallback<TimeRange> callback) {

        // Both outcomes call callback unchecked, so it must be non-null.
        LeManager.getInstance().readDNDModel(CommandPriority.NORMAL, new LeCallback<DNDModel>() {
            @Override
            public void onComplete(DNDModel value) {
                try {

                    // Both Dates start from the current moment, so they carry today's date and the
                    // current seconds; only hours and minutes come from the model. A start of
                    // 23:00 and an end of 06:00 give an end Date earlier than the start on the
                    // same day.
                    Date startDate = new Date();
                    Date endDate = new Date();
                    startDate.setHours(value.getStartHour());
                    startDate.setMinutes(value.getStartMinute());
                    endDate.setHours(value.getEndHour());
                    endDate.setMinutes(value.getEndMinute());

                    TimeRange timeRange = new TimeRange.Builder()
                            .withRepeating(value.isOpen())
                            .withStartTime(startDate)
                            .withEndTime(endDate)
                            .build();

                    callback.onResult(CommandFactory.successCommand(Action.NONE), timeRange);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String error) {
                callback.onStart(CommandFactory.failureCommand(Action.NONE));
            }
        });

        return new Command.BleRequestBuilder().build();
    }

    @Override
    public Command setCallNotify(final NotifySetting notify, final ValueCallback<Boolean> callback) {
        // Acts only on CALL, sending the incoming-call push with true and reporting success at
        // once. Any other type sends nothing and never calls the callback, yet a Command naming
        // Action.NONE is still returned.
        if (notify.getType() == NotifyType.CALL) {
            LeManager.getInstance().sendIncomingPush(true);
            if (callback != null)
                callback.onResult(CommandFactory.successCommand(Action.NONE), true);
        }
        return new Command.BleRequestBuilder()
                .withAction(Action.NONE)
                .build();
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
    }

    @Override
    public void handleCalendarEvent(Command command) {
    }
}
