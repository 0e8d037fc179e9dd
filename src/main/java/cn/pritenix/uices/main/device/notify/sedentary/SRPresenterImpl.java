/*
 * Loads the reminder setting from the current device and keeps it in one SRConfigEntity that the
 * view's setters edit, then sends it back on save. loadConfig arms a delayed action and asks the
 * device for its event. A successful reply fills the entity, cancels the delay and hands the
 * entity to the view; if the delay runs first, onDelayedRun shows an error and closes the screen.
 * saveConfig maps the entity onto a ReminderEvent and reports the reply as a localized tip. When
 * no device is present, load and save do nothing.
 */
package cn.pritenix.uices.main.device.notify.sedentary;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import java.util.Date;

import app.notify2.ReminderEvent;

import device.Callback2;
import app.delay.DelayedAction;
import device.core.DeviceManager;

class SRPresenterImpl extends DelayedAction implements SRPresenter {
    @NonNull
    private SRConfigEntity config;
    private SRView view;
    private Activity activity;

    private Callback2<ReminderEvent> loadCallback;
    private Callback2<Boolean> saveCallback;
    private volatile int stateA = -1;
    private volatile int stateB = -1;
    private volatile int stateC = -1;
    private volatile int stateD = -1;
    private volatile boolean loadingFlag = false;
    private volatile boolean savingFlag = false;



    SRPresenterImpl(SRView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.config = new SRConfigEntity();
        initCallbacks();
    }

    private void initCallbacks() {
        loadCallback = new ConfigLoadCallback();
        saveCallback = new SaveResultCallback();
    }

    @Override
    public void release() {
        // Cancels the pending timeout so it cannot reach a screen that is closing.
        onLoadFailed();
    }

    @Override
    public void setEndTime(Date date) {
        config.setEndDate(date);
    }

    @Override
    public void loadConfig() {
        if (null != DeviceManager.getInstance().getDevice()) {
            // The timeout is armed before the request, so an immediate reply still has a pending
            // action to cancel.
            schedulePending();
            view.showLoading();
            registerListener();
        }
    }

    @Override
    public void setDisturbEndTime(Date date) {
        config.setDisturbEndDate(date);
    }

    @Override
    public void setDisturbStartTime(Date date) {
        config.setDisturbStartDate(date);
    }

    @Override
    public void setStartTime(Date date) {
        config.setStartDate(date);
    }

    @Override
    public void saveConfig() {
        if (null != DeviceManager.getInstance().getDevice()) {
            final SRConfigEntity config = this.config;
            view.disableSaveButton();
            // Field mapping: on flag to all-day, start and end to start and due time,
            // do-not-disturb start and end to reminder and end time, interval to offset minutes;
            // ConfigLoadCallback reads the same pairs back.
            ReminderEvent reminderEvent = new ReminderEvent.Builder()
                    .withAllDay(config.isSitOpen())
                    .withStartTime(config.getStartDate())
                    .withDueTime(config.getEndDate())
                    .withReminderTime(config.getDisturbStartDate())
                    .withEndTime(config.getDisturbEndDate())
                    .withOffsetMinutes(config.getInterval())
                    .build();
            DeviceManager.getInstance().getDevice().setSleepConfig(reminderEvent, saveCallback);
        }
    }

    @Override
    public void setSitOpen(boolean open) {
        config.setSitOpen(open);
    }

    @Override
    public void setInterval(int interval) {
        config.setInterval(interval);
    }

    private void onConfigLoaded() {
        ToastUtils.logVerboseFormat("TAG_C06","onGetSrConfigSuccess(). item=%s", config);
        cancelPending();
        view.onConfigLoaded(config);
    }

    private void onSaveResult(boolean success) {
        String tip = com.sydalio.android.SydalioHelper.getString(activity, success ? R.string.txt_save_success : R.string.txt_save_fail);
        view.onSaveResult(success, tip);
    }

    @Override
    protected void onDelayedRun() {
        // Reached only when no load reply cancelled the delay in time.
        super.onDelayedRun();
        view.showErrorAndExit(com.sydalio.android.SydalioHelper.getString(activity, R.string.ble_timeout));
    }

    /**
     * 释放资源
     */
    private void onLoadFailed() {
        cancelPending();
    }

    /**
     * 注册监听器
     */
    private void registerListener() {
        if (null != DeviceManager.getInstance().getDevice()) {
            DeviceManager.getInstance().getDevice().getSleepInfo(loadCallback);
        }
    }

    private class SaveResultCallback implements Callback2<Boolean> {
        @Override
        public void successfully(Boolean result) {
            onSaveResult(result);
        }

        @Override
        public void fail() {
            onSaveResult(false);
        }
    }

    private class ConfigLoadCallback implements Callback2<ReminderEvent> {

        /**
         * A missing time becomes the current moment, so formatTime in the view never gets null.
         */
        private Date orDefault(Date dt) {
            return dt == null ? new Date() : dt;
        }

        @Override
        public void successfully(ReminderEvent event) {
            config.setStartDate(orDefault(event.getStartTime()));
            config.setEndDate(orDefault(event.getDueTime()));
            config.setDisturbStartDate(orDefault(event.getReminderTime()));
            config.setDisturbEndDate(orDefault(event.getEndTime()));
            // An offset of 0 is treated as unset and replaced by 30, the first value on the
            // interval wheel.
            config.setInterval(event.getOffsetMinutes() == 0 ? 30 : event.getOffsetMinutes());
            config.setSitOpen(event.isAllDay());

            onConfigLoaded();
        }

        @Override
        public void fail() {
        }
    }
}
