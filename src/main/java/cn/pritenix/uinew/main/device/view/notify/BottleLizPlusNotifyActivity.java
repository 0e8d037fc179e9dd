/*
 * Edits a device's reminder settings, all held in one ReminderConfig: a primary time window, a
 * secondary window, an interval, and a do-not-disturb switch. onCreate reads the device from the
 * intent bundle, binds the switch, and asks RecordSyncPresenter to sync; onLoaded then replaces
 * the local config and sets the switch. Each item click opens a TimeInputBox whose listener writes
 * the picked value back into remindModel. The save button hands remindModel to the presenter, and
 * onSaveSuccess closes the screen.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.mvp.ReminderConfig;

import app.ble.timesync.TimeWindowConfig;

import cn.pritenix.app.R;
import cn.pritenix.common.view.RegEditText;
import cn.pritenix.common.view.SmartItemView;
import cn.pritenix.common.widget.TimeInputBox;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.profile.remind.HydrationReminderActivity;

import com.sydalio.android.SydalioHelper;

import java.util.Calendar;
import java.util.Date;

import presenter2.RecordSyncPresenter;
import presenter2.SyncView;

public class BottleLizPlusNotifyActivity extends BaseMvpActivity<RecordSyncPresenter> implements SyncView {

    @BindView(R.id.liz_notify_disturb_item_view)
    SmartItemView mDisturbView;
    @BindView(R.id.liz_bed_time_item_view)
    SmartItemView mBedTimeView;
    @BindView(R.id.liz_wake_up_item_view)
    SmartItemView mWakeUpView;

    private DeviceModel deviceModel;
    /**
     * Starts as an empty config so the setters have a target before loading. onLoaded swaps in the
     * loaded object, which discards any earlier edits.
     */
    private ReminderConfig remindModel = new ReminderConfig();


    /**
     * Keeps today's date and the current seconds and milliseconds, and replaces only the hour and
     * minute. For example, buildTime(22, 30) gives today at 22:30.
     */
    private Date buildTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * One TimeInputBox is shared by the hydration, bed and wake-up items. Each call resets the
     * title, 12/24-hour mode, input type and listener so nothing carries over from the previous
     * item. The constructor only sees the first call's use12Hours; later calls rely on
     * setUse12Hour.
     */
    private TimeInputBox showTimePicker(TimeInputBox.TimeInputListener listener, boolean use12Hours, String title) {
        if (timePicker == null) {
            timePicker = new TimeInputBox(this, use12Hours);
        }

        timePicker.setTitle(title);
        timePicker.setUse12Hour(use12Hours);
        timePicker.setListener(listener);
        if (use12Hours) {
            timePicker.setInputType(RegEditText.Type.HOUR12);
        } else {
            timePicker.setInputType(RegEditText.Type.HOUR24);
        }
        return timePicker;
    }

    private void bindDisturbToggle() {
        // Flipping the switch updates remindModel's enabled flag and shows or hides the bed and
        // wake-up items.
        mDisturbView.setToggleButtonListener(this::onDisturbToggled);
    }

    private void reserveSetup() {

    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right,
            R.id.bottle_sterilization_item_view, R.id.liz_hydration_remind_item_view,
            R.id.liz_phone_notify_item_view, R.id.liz_bed_time_item_view, R.id.liz_wake_up_item_view})
    protected void onClickView(View view) {
        ReminderConfig remindModel = this.remindModel;
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_right:
                presenter.saveRecord(remindModel);
                break;

            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;

            case R.id.bottle_sterilization_item_view:
                // Without a primary config the picker starts at 60, which minutesToDate shows as
                // 01:00. The variable is declared once and reused in the hydration case, because
                // all switch cases share one scope.
                long minute;
                if (remindModel == null || remindModel.getPrimaryConfig() == null) {
                    minute = 60;
                } else {
                    // The offset value is used directly as a count of minutes.
                    minute = remindModel.getPrimaryConfig().getOffsetMillis();
                }
                getSterilizationTimePicker().setTime(minutesToDate((int) minute));
                break;

            case R.id.liz_hydration_remind_item_view:
                // The minutes are split into hour and minute, so 90 becomes buildTime(1, 30) and
                // shows as 01:30 on the 24-hour picker.
                minute = remindModel == null ? 60 : remindModel.getSecondaryConfig().getOffsetMillis();
                TimeInputBox inputBox = showTimePicker(this::setHydrationInterval, false, SydalioHelper.getString(this, R.string.liz_plus_hydration_reminder));
                inputBox.setTime(buildTime(
                        (int) minute / 60,
                        (int) minute % 60
                ));
                break;

            case R.id.liz_phone_notify_item_view:
                // deviceModel comes from handleIntent and stays null if the intent carried no
                // bundle.
                HydrationReminderActivity.Launcher.start(this, deviceModel.getDeviceEntity());
                break;

            case R.id.liz_wake_up_item_view:
                inputBox = showTimePicker(this::setWakeUpTime, true, SydalioHelper.getString(this, R.string.liz_plus_wakeup_time));
                // The wake-up picker starts at the secondary window's end date, and the bed-time
                // picker below starts at its start date.
                inputBox.setTime(remindModel == null ? new Date() : remindModel.getSecondaryConfig().getEndDate());
                break;

            case R.id.liz_bed_time_item_view:
                inputBox = showTimePicker(this::setBedTime, true, SydalioHelper.getString(this, R.string.notify_bed_time));
                inputBox.setTime(remindModel == null ? new Date() : remindModel.getSecondaryConfig().getStartDate());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device is read first so clicks can use it. The toggle listener is bound before
        // syncAll requests the data that onLoaded applies.
        handleIntent();
        reserveSetup();
        bindDisturbToggle();
        presenter.syncAll();
    }

    /**
     * Rebuilds the primary window with offset h * 60 + m (2 h 15 m gives 135) and keeps its
     * enabled flag and dates. The am flag is unused because this picker is 24-hour. Nothing
     * happens when there is no primary config.
     */
    private void updateSterilizationTime(int h, int m, boolean am) {
        ReminderConfig remindModel = this.remindModel;
        if (remindModel != null) {
            TimeWindowConfig dataEntity = remindModel.getPrimaryConfig();
            if (dataEntity != null) {
                TimeWindowConfig entity = new TimeWindowConfig.TimeWindowConfigBuilder()
                        .withEnabled(dataEntity.isEnabled())
                        .withOffsetMillis(h * 60 + m)
                        .withStartDate(dataEntity.getStartDate())
                        .withEndDate(dataEntity.getEndDate())
                        .build();
                remindModel.setPrimaryConfig(entity);
            }
        }
    }

    private void onDisturbToggled(boolean on) {
        if (remindModel != null) {
            remindModel.setEnabled(on);
        }
        setTimeItemsVisible(on);
    }

    /**
     * Stores the interval in minutes; 1 h 30 m from the 24-hour picker gives 90.
     */
    private void setHydrationInterval(int h, int m, boolean am) {
        if (remindModel != null) {
            remindModel.setInterval(h * 60 + m);
        }
    }

    /**
     * h % 12 folds 12 to 0 before the PM shift. So 12 AM becomes 0, 12 PM becomes 12, and 7 PM
     * becomes 19.
     */
    private void setBedTime(int h, int m, boolean am) {
        if (remindModel != null) {
            // 12-hour input: afternoon hours are shifted by 12
            Date startDate = buildTime(h % 12 + (am ? 0 : 12), m);
            remindModel.setStartDate(startDate);
        }
    }

    private void setWakeUpTime(int h, int m, boolean am) {
        if (remindModel != null) {
            // Uses the same conversion as setBedTime: 6 AM stays 6 and 12 AM becomes 0.
            Date endDate = buildTime(h % 12 + (am ? 0 : 12), m);
            remindModel.setEndDate(endDate);
        }
    }

    /**
     * Turns a minute count into a time of day today, so 75 gives 01:15. Values of 1440 or more
     * roll into the next day because Calendar is lenient by default.
     */
    private Date minutesToDate(int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minute / 60);
        calendar.set(Calendar.MINUTE, minute % 60);
        return calendar.getTime();
    }

    private void setTimeItemsVisible(boolean enabled) {
        mBedTimeView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mWakeUpView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void handleIntent() {
        // The "bundle" key matches openActivityWithBundle, and the device sits inside it under
        // "extra_key_device_model".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            deviceModel = (DeviceModel) bundle.getSerializable("extra_key_device_model");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bottle_liz_plus_notify_layout;
    }

    /**
     * Shared by showTimePicker and reconfigured on each use. The sterilization picker below is
     * separate and keeps its own listener.
     */
    private TimeInputBox timePicker;
    private TimeInputBox sterilizationTimePicker;

    /**
     * Created on first use and kept afterwards; its listener is bound only once, at creation.
     */
    public TimeInputBox getSterilizationTimePicker() {
        if (sterilizationTimePicker == null) {
            sterilizationTimePicker = new TimeInputBox(this, false);
            sterilizationTimePicker.setListener(this::updateSterilizationTime);
        }
        return sterilizationTimePicker;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onSaveSuccess() {
        showToast(SydalioHelper.getString(this, R.string.txt_save_success));
        onBackPressed();
    }

    @Override
    public void onSaveFailed() {
        showToast(SydalioHelper.getString(this, R.string.txt_save_fail));
    }

    @Override
    public void onLoaded(ReminderConfig configs) {
        // Replaces the default config, so any picker changes made before loading are lost.
        remindModel = configs;

        // Disturb settings
        boolean isOn = this.remindModel.getPrimaryConfig().isEnabled() && this.remindModel.getSecondaryConfig().isEnabled();
        // The switch is on only when both the primary and secondary windows are enabled. The bed
        // and wake-up items are visible only in that case.
        mDisturbView.setToggleButton(isOn);
        setTimeItemsVisible(isOn);
    }

    @Override
    public void onSyncFailed() {
        // A failed sync shows the save-failure text and closes the screen.
        showToast(SydalioHelper.getString(this, R.string.txt_save_fail));
        onBackPressed();
    }

    @Override
    protected RecordSyncPresenter createPresenter() {
        return new RecordSyncPresenter();
    }
}
