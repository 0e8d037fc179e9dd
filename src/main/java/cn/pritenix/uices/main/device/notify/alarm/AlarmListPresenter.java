/*
 * Loads the device's alarm list into the list view, guards the load with a pending delayed action,
 * and writes single alarms back. startSync schedules that action and then asks the device for the
 * list with AlarmLoadCallback. The callback cancels the pending action, filters and shows the
 * alarms, and signals once when the view holds enough rows. A load failure calls onDelayedRun
 * directly, which shows the timeout status. Both callbacks are created only when a device was
 * connected at construction.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import android.app.Activity;

import alarm.AlarmBean;
import cn.pritenix.app.R;
import device.core.DeviceManager;
import device.core.DeviceModels;
import app.delay.DelayedAction;
import device.Callback2;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class AlarmListPresenter extends DelayedAction {

    private Callback2<List<AlarmBean>> loadCallback;
    private Callback2<Boolean> saveCallback;
    /**
     * Reset on each sync so that onAllAlarmsLoaded fires at most once per load.
     */
    private volatile boolean loadingDone = false;
    private boolean saving = false;
    private Activity activity;
    private AlarmListView view;

    AlarmListPresenter(Activity activity, AlarmListView view) {
        this.activity = activity;
        this.view = view;
        init();
    }

    private class AlarmLoadCallback implements Callback2<List<AlarmBean>> {

        @Override
        public void successfully(List<AlarmBean> alarmBeans) {
            // 返回10个及以上时只取前5个
            if (alarmBeans.size() >= 10) {
                // Example: 12 entries returned keeps entries 0 to 4, while 9 or fewer pass through
                // untouched.
                List<AlarmBean> targets = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    targets.add(alarmBeans.get(i));
                }
                alarmBeans = targets;
            }
            cancelPending();
            // Deleted entries are dropped here. A list holding only deleted or slot-0 entries
            // therefore counts as empty below, and the three 07:00 defaults are shown instead.
            List<C06AlarmItem> dataT = C06AlarmHelper.fromAlarmEntities(alarmBeans);
            boolean emptyAlarm = true;
            for (C06AlarmItem item: dataT) {
                if (item.getAlarmNum()!=0) {
                    emptyAlarm = false;
                    break;
                }
            }
            if (emptyAlarm) {
                List<C06AlarmItem> defaultAlarms = createDefaultAlarms();
                view.showAlarms(defaultAlarms);
            } else {
                view.showAlarms(dataT);
            }

            Integer[] nums;
            if (DeviceModels.projectContainsP600C()) {
                nums = AlarmPresets.basicAlarmNumbers;

            } else {
                nums = AlarmPresets.extendedAlarmNumbers;
            }
            // P600C projects expect three slots and others five; the view's row count must reach
            // that number before the load is treated as complete.
            if (view.getAlarmSlotCount() >= nums.length) {
                if (loadingDone == false) {
                    loadingDone = true;
                    view.onAllAlarmsLoaded();
                }
            }
            onAlarmsLoaded(alarmBeans, dataT);
        }

        @Override
        public void fail() {
            // Cancels the pending action and runs its handler directly, so a failed load shows the
            // same timeout status.
            cancelPending();
            onDelayedRun();
        }

        private void onAlarmsLoaded(List<AlarmBean> alarmBeans, List<C06AlarmItem> dataT) {
        }
    }

    private class AlarmListSaveCallback implements Callback2<Boolean> {

        @Override
        public void successfully(Boolean saved) {
            if (saving) {
                saving = false;
                String content = saved ?
                        SydalioHelper.getString(activity, R.string.txt_save_success) :
                        SydalioHelper.getString(activity, R.string.txt_save_fail);
                view.showSaveResult(saved, content, false);
            }
        }

        @Override
        public void fail() {
            // Unlike successfully, this path neither checks nor clears saving, so every failure is
            // shown; it also cancels any pending action.
            cancelPending();
            String content = SydalioHelper.getString(activity, R.string.txt_save_fail);
            view.showSaveResult(false, content, false);
        }
    }

    private List<C06AlarmItem> createDefaultAlarms() {
        // Always uses the three basic slot numbers, each switched off at 07:00:00 today with no
        // repeat, whatever the device model.
        List<C06AlarmItem> out = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 7);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        Date data = instance.getTime();
        Integer[] nums = AlarmPresets.basicAlarmNumbers;
        for (int i : nums) {
            out.add(new C06AlarmItem(i, false, data, 0));
        }
        return out;
    }

    private void syncAlarms(int delayed) {
        // The delayed action is scheduled before the device check, so it is pending even when no
        // request is sent.
        schedulePending();
        if (DeviceManager.getInstance().getDevice() != null) {
            view.showLoading();
            loadingDone = false;
            DeviceManager.getInstance().getDevice().getTakePhoneList(loadCallback);
        }
    }

    @Override
    protected void onDelayedRun() {
        super.onDelayedRun();
        view.showStatus(true, SydalioHelper.getString(activity, R.string.ble_timeout));
    }

    private void init() {
        // With no device, the disconnected status is shown and both callbacks stay unset.
        if (DeviceManager.getInstance().getDevice() == null) {
            view.showStatus(true, SydalioHelper.getString(activity, R.string.txt_connect_disconnect));
            return;
        }

        loadCallback = new AlarmLoadCallback();
        saveCallback = new AlarmListSaveCallback();

    }

    private void writeAlarm(AlarmBean item) {
        if (DeviceManager.getInstance().getDevice() != null) {
            List<AlarmBean> list = new ArrayList<>();
            list.add(item);
            saving = true;
            DeviceManager.getInstance().getDevice().setAlarmList(list, saveCallback);
        }
    }

    public void startSync() {
        syncAlarms(0);
    }

    public void saveAlarm(C06AlarmItem item) {
        AlarmBean target = C06AlarmHelper.toAlarmEntity(item);
        writeAlarm(target);
    }

    public void stopLoading() {
        cancelPending();
    }
}
