/*
 * Loads the watch's alarm list into the view and writes an edited list back to the connected
 * device. loadAlarms shows a loading indicator, schedules a fallback task and asks the device for
 * its list, converting received AlarmBean entries to C06AlarmItem for display. saveAlarms converts
 * items the other way, pads the list to five and sends it. The saving flag stops a second write
 * from starting while one is pending, and each of the write's callbacks clears it. loadAlarms does
 * nothing when DeviceManager has no device.
 */
package app.alarm;

import app.mvp.DelayedTaskPresenter;
import app.util.HandlerUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmHelper;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;

import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;

import alarm.AlarmBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmListPresenter extends DelayedTaskPresenter<AlarmView> {
    /**
     * True from just before setAlarmList until either of its callbacks runs; isSaving reads it.
     */
    private boolean saving = false;

    private Runnable createRetryTask() {
        return this::retryLoad;
    }

    /**
     * Hides the indicator and reports a successful load with an empty message. It serves both as
     * the scheduled task and as the step after a failed request, and is skipped when no view is
     * attached.
     */
    private void retryLoad() {
        if (getView() != null) {
            getView().hideLoadingIndicator();
            getView().showLoadResult(true, "");
        }
    }

    public void loadAlarms() {
        if (DeviceManager.getInstance().getDevice() == null)
            return;
        getView().showLoadingIndicator();
        // Paired with cancelPendingTask, which both callbacks below call before doing anything
        // else.
        scheduleTask(createRetryTask());
        DeviceManager.getInstance().getDevice().getTakePhoneList(new Callback2<List<AlarmBean>>() {
            @Override
            public void successfully(List<AlarmBean> received) {
                cancelPendingTask();
                List<AlarmBean> alarms = received;
                // With ten or more entries only the first five are kept
                if (alarms.size() >= 10) {
                    List<AlarmBean> responseList = new ArrayList<>();
                    // For 12 entries this copies indices 0 to 4; lists of 5 to 9 entries skip this
                    // block and are shown whole.
                    for (int i = 0; i < 5; i++) {
                        responseList.add(alarms.get(i));
                    }
                    alarms = responseList;
                }
                List<C06AlarmItem> list = C06AlarmHelper.fromAlarmEntities(alarms);
                if (getView() != null) {
                    getView().showAlarms(list);
                    getView().hideLoadingIndicator();
                }
            }

            @Override
            public void fail() {
                cancelPendingTask();
                // On failure the same task is posted to the main handler, so the view sees a
                // hidden indicator and a load result of true, not an error.
                HandlerUtils.getMainHandler().post(createRetryTask());
            }
        });
    }

    public boolean isSaving() {
        return saving;
    }

    public void saveAlarms(List<C06AlarmItem> list) {
        if (getView() != null) {
            // Progress is shown before the saving check, so a repeated call during a pending write
            // still shows progress but sends nothing.
            getView().showSavingProgress();
        }
        if (saving) {
            return;
        }
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            saving = true;
            final List<AlarmBean> alarm_list = new ArrayList<>();
            for (C06AlarmItem alarmItem : list) {
                AlarmBean alarmEntity = C06AlarmHelper.toAlarmEntity(alarmItem);
                alarm_list.add(alarmEntity);
            }
            // Fill up to five alarms with default entries
            if (alarm_list.size() < 5) {
                // Numbering continues from the current size: with 3 items, defaults 4 and 5 are
                // created. Lists of 5 or more items are sent as they are.
                for (int i = alarm_list.size() + 1; i <= 5; i++) {
                    AlarmBean model = C06AlarmHelper.createDefaultAlarm(i);
                    alarm_list.add(model);
                }
            }

            device.setAlarmList(alarm_list, new Callback2<Boolean>() {
                @Override
                public void successfully(Boolean saved) {
                    // The flag is cleared before the view check, so a detached view cannot leave
                    // saving stuck at true.
                    AlarmListPresenter.this.saving = false;
                    String message;
                    // A false reply still reaches showSaveResult with updateUi true and differs
                    // only in its message; the fail callback below passes false instead.
                    if (saved) {
                        message = com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_save_success);
                    } else {
                        message = com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_save_fail);
                    }
                    if (getView() != null) {
                        getView().showSaveResult(saved, message, true);
                    }
                }

                @Override
                public void fail() {
                    AlarmListPresenter.this.saving = false;
                    if (getView() != null) {
                        getView().showSaveResult(false, com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_save_fail), false);
                    }
                }
            });

        } else if (device == null) {
            // Without a device no write is attempted, and the view gets the fail message with
            // updateUi false.
            if (getView() != null) {
                saving = false;
                getView().showSaveResult(false, com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_save_fail), false);
            }
        }
    }

}
