/*
 * Turns a time picked on the edit screen into a single-alarm write to the connected device, then
 * shows the outcome on the view. saveAlarm builds today's date at the chosen time and wraps it as
 * an enabled C06AlarmItem. It converts that item with C06AlarmHelper and hands a one-item list to
 * setAlarmList. AlarmEditSaveCallback then turns the device's answer into success or failure text.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import alarm.AlarmBean;
import cn.pritenix.app.R;
import device.core.DeviceManager;
import device.Callback2;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class AlarmEditPresenter implements AlarmEditCallback {

    /**
     * Set just before each write and cleared by the first callback result; any later results are
     * ignored until the next write.
     */
    private boolean saving = false;
    private C06AlarmEditActivity activity;
    private AlarmEditView view;
    private Callback2<Boolean> saveCallback;

    AlarmEditPresenter(AlarmEditView view, C06AlarmEditActivity activity) {
        this.view = view;
        this.activity = activity;
        init();
    }

    private void init() {
        saveCallback = new AlarmEditSaveCallback();
        // Without a connected device the view is told at once, and saveAlarm will then send
        // nothing and report nothing.
        if (DeviceManager.getInstance().getDevice() == null) {
            view.showConnectState(true, SydalioHelper.getString(activity, R.string.txt_connect_disconnect));
        }
    }

    private void writeAlarm(AlarmBean item) {                // 写入
        if (DeviceManager.getInstance().getDevice() != null) {
            saving = true;
            List<AlarmBean> list = new ArrayList<>();
            list.add(item);
            DeviceManager.getInstance().getDevice().setAlarmList(list, saveCallback);
        }
    }

    @Override
    public void saveAlarm(int alarmNum, boolean isAm, int hour, int min, int repeat) {
        Calendar calendar = Calendar.getInstance();
        // HOUR is the 12-hour field (0 to 11), so the AM_PM flag decides the half of the day: isAm
        // false, hour 7, min 30 gives 19:30:00 today.
        calendar.set(Calendar.AM_PM, isAm ? Calendar.AM : Calendar.PM);
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        Date time = calendar.getTime();
        AlarmBean target = C06AlarmHelper.toAlarmEntity(
                new C06AlarmItem(alarmNum, true, time, repeat)       // 开
        );
        writeAlarm(target);
    }

    @Override
    public void onCancel() {

    }

    private class AlarmEditSaveCallback implements Callback2<Boolean> {

        @Override
        public void successfully(Boolean saved) {
            if (saving) {
                saving = false;
                String content = saved ?
                        SydalioHelper.getString(activity, R.string.txt_save_success) :
                        SydalioHelper.getString(activity, R.string.txt_save_fail);
                view.showSaveResult(saved, content);
            }
        }

        @Override
        public void fail() {
            if (saving) {
                saving = false;
                String content = SydalioHelper.getString(activity, R.string.txt_save_fail);
                view.showSaveResult(false, content);
            }
        }
    }
}
