/*
 * Settings screen for a watch's notifications: it loads a NotifyDataHolder through a presenter
 * chosen by device type, shows it in toggles and time pickers, lets the user edit it in place and
 * hands it back to the presenter to save. presenter.sync delivers the data to onSettingsLoaded,
 * which keeps it in notifyData and fills the views. Every toggle and picker handler writes into
 * that shared notifyData and leaves it alone while it is still null. Turning on call, SMS or
 * calendar alerts also asks for runtime permissions, and a refusal switches the row back off.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomItemView;
import cn.pritenix.common.view.SmartItemView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.TimeSelectBox;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.smartsdk.SmartNotifyService;
import cn.pritenix.uices.main.device.notify.appalarm.NotifyAppItem;
import cn.pritenix.uices.main.device.notifylife2.appnotify.KtNotifyAppActivity;
import cn.pritenix.uinew.main.device.view.alarm.AlarmScrollTimeView;
import cn.pritenix.uinew.main.device.view.alarm.WatchAlarmActivity;

import com.sydalio.android.SydalioHelper;
import com.smart.notifycomponent.NotifyType;

import java.util.Date;
import java.util.List;

import presenter2.BaseSyncPresenter;
import presenter2.NotifySyncPresenter;
import presenter2.SettingsSyncPresenter;
import presenter2.SettingsSyncPresenter2;
import presenter2.SyncStateView;

import rebus.permissionutils.PermissionEnum;

import app.mvp.NotifyDataHolder;
import app.mvp.NotifyTypeUtils;
import app.config.ActionNames;
import app.prefs2.CustomPrefs;
import app.time.TimeFormatUtils;
import app.notify2.CalendarObserver;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;

import notification.NotificationPermissionUtils;
import permission.PermissionChecker;

/**
 * 消息提醒界面
 */
public class WatchNotifyActivity extends BaseDialogMvpActivity<BaseSyncPresenter> implements SyncStateView {

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * code 1 is used separately for the app-picker activity result.
     */
    private static final int REQUEST_CODE_SMS = 3;
    private static final int REQUEST_CODE_CALL = 2;
    private static final int REQUEST_CODE_CALENDAR = 4;

    @BindView(R.id.city2_notify_call_smartItemView)
    SmartItemView mCallItemView;

    @BindView(R.id.city2_notify_text_message_smartItemView)
    SmartItemView mTxtMessageItemView;

    @BindView(R.id.city2_notify_email_smartItemView)
    SmartItemView mEmailItemView;

    @BindView(R.id.city2_notify_calendar_smartItemView)
    SmartItemView mCalendarItemView;

    @BindView(R.id.city2_notify_alarmScrollTimeView)
    AlarmScrollTimeView mAlarmScrollTimeView;

    @BindView(R.id.city2_notify_disturb_smartItemView)
    SmartItemView mDisturbItemView;

    @BindView(R.id.city2_notify_disturb_start_view)
    CustomItemView mStartCustomItemView;

    @BindView(R.id.city2_notify_disturb_end_view)
    CustomItemView mEndCustomItemView;

    @BindView(R.id.city2_notify_stand_up_smartItemView)
    SmartItemView mStandUpItemView;

    @BindView(R.id.city2_stand_up_expend_layout)
    ViewGroup mStandUpExpendLayout;

    @BindView(R.id.city2_notify_disturb_expend_layout)
    ViewGroup mDisturbExpendLayout;

    @BindView(R.id.city2_bed_time_stand_up_layout)
    ViewGroup mBedTimeStandUpLayout;

    /**
     * 设备信息
     */
    private DeviceModel deviceModel;

    /**
     * 开始时间/结束时间
     * true为开始时间
     */
    private boolean editingDisturbStart = false;

    /**
     * 缓存数据
     */
    private NotifyDataHolder notifyData;

    /**
     * 时间选择器
     */
    private TimeSelectBox timeSelectBox;

    /**
     * Order matters here. deviceModel is read before super.onCreate because createPresenter
     * depends on it. Listeners and sync come after, when the views and the presenter
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 加载设备信息
        loadDeviceFromIntent();

        super.onCreate(savedInstanceState);

        // 初始化监听器
        bindToggleListeners();

        // 加载配置
        presenter.sync();

        // 忽略电池优化检测
        checkBatteryOptimization();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 加载设备信息
     */
    private void loadDeviceFromIntent() {
        // Without extras deviceModel stays null, and createPresenter falls back to
        // NotifySyncPresenter with every row left visible.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.deviceModel = (DeviceModel) b.getSerializable("extra_key_device_model");
        }
    }

    @Override
    protected BaseSyncPresenter createPresenter() {
        // NotifySyncPresenter is kept for any other device type and when no device model was
        // passed; the two device groups below get their own settings presenter and have rows
        // hidden.
        BaseSyncPresenter presenter = new NotifySyncPresenter();
        if (deviceModel != null) {
            DeviceTypeName typeName = DeviceUtils.getDeviceTypeName(deviceModel);
            switch (typeName) {
                case WATCH_C06:
                    //c06 没有calendar应用
                    mCalendarItemView.setVisibility(View.GONE);
                    presenter = new SettingsSyncPresenter();
                    break;
                case WATCH_LIFE2:
                case WATCH_MATE2:
                    //没有calendar应用
                    mCalendarItemView.setVisibility(View.GONE);
                    //没有睡眠时间、站立提醒
                    mBedTimeStandUpLayout.setVisibility(View.GONE);
                    presenter = new SettingsSyncPresenter2();
                    break;
                default:
                    break;
            }
        }
        return presenter;
    }

    /**
     * The extra key must match the one loadDeviceFromIntent reads; DeviceModel travels as a
     * Serializable extra.
     */
    public static void start(Context context, DeviceModel deviceModel) {
        Intent intent = new Intent(context, WatchNotifyActivity.class);
        intent.putExtra("extra_key_device_model", deviceModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.acitivty_watch_notify;
    }

    @Override
    public void onSyncStart() {

    }

    /**
     * 绑定toggle监听器
     */
    private void bindToggleListeners() {
        // 来电提醒
        mCallItemView.setToggleButtonListener(this::onCallToggled);

        // 文字消息提醒
        mTxtMessageItemView.setToggleButtonListener(this::onSmsToggled);

        // 邮件提醒
        mEmailItemView.setToggleButtonListener(this::onEmailToggled);

        // 日历提示
        mCalendarItemView.setToggleButtonListener(this::onCalendarToggled);

        // 站立提醒
        mStandUpItemView.setToggleButtonListener(this::onStandUpToggled);

        // 免打扰
        mDisturbItemView.setToggleButtonListener(this::onDisturbToggled);

        // 站立提醒时间
        mAlarmScrollTimeView.setOnTimeScrollListener(this::onAlarmTimeScrolled);
    }

    /**
     * Builds the picker on first use only, so it exists only once a do-not-disturb time row has
     * been tapped; later calls reuse the same instance and its onTimeSelected callback.
     */
    public TimeSelectBox getTimeSelectBox() {
        if (timeSelectBox == null) {
            initTimeSelectBox();
        }
        return timeSelectBox;
    }

    private void initTimeSelectBox() {
        timeSelectBox = new TimeSelectBox(WatchNotifyActivity.this, this::onTimeSelected);
    }

    /**
     * 忽略电池优化检测
     */
    private void checkBatteryOptimization() {
        // Checking the flag first means that once the dialog has been shown it never appears
        // again, whatever the user chose.
        if (CustomPrefs.isDialogShownOnce("ignoring_battery_optimizations")) {
            return;
        }

        if (AppUtils.isIgnoringBatteryOptimizations(this.mContext)) {
            return;
        }

        // 标记对话框显示过
        CustomPrefs.setDialogShownOnce("ignoring_battery_optimizations", true);

        // The flag is stored before the dialog appears, so closing it without confirming still
        // counts as shown.
        showAlertMsgDialog(R.string.common_ignoring_battery_optimizations, new Alert.AlertCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onConfirm() {
                AppUtils.requestIgnoreBatteryOptimization(WatchNotifyActivity.this);
            }
        });
    }

    /**
     * 来电提醒
     */
    private void onCallToggled(boolean enable) {
        // 仅当打开来电提醒并且没有权限时申请权限
        if (enable && !hasCallPermission()) {
            // The request is asynchronous: the setting below is stored as enabled right away, and
            // onCallPermissionResult only turns the on-screen toggle off if permission is refused.
            requestCallPermission();
        }

        // A toggle flipped before onSettingsLoaded changes only the view; nothing is recorded.
        if (notifyData == null || notifyData.getItems() == null)
            return;
        NotifyTypeUtils.setNotifyEnabled(notifyData.getItems(), NotifyType.CALL, enable);
    }

    /**
     * 文字消息提醒
     */
    private void onSmsToggled(boolean enable) {
        // 仅当打开文字消息提醒并且没有权限时申请权限
        if (enable && !hasSmsPermission()) {
            requestSmsPermission();
        }

        if (notifyData == null || notifyData.getItems() == null)
            return;
        // The SMS row is kept in the EMAIL entry, the same entry updateView reads back for this
        // row.
        NotifyTypeUtils.setNotifyEnabled(notifyData.getItems(), NotifyType.EMAIL, enable);
    }

    /**
     * 邮件提醒
     */
    private void onEmailToggled(boolean enable) {
        if (notifyData == null || notifyData.getItems() == null)
            return;
        // The email row maps to the GMAIL entry and, unlike the call, SMS and calendar rows, asks
        // for no runtime permission.
        NotifyTypeUtils.setNotifyEnabled(notifyData.getItems(), NotifyType.GMAIL, enable);
    }

    /**
     * 日历提醒
     */
    private void onCalendarToggled(boolean enable) {
        // 仅当打开日历提醒并且没有权限时申请权限
        if (enable && !hasCalendarPermission()) {
            requestCalendarPermission();
        }

        if (notifyData == null || notifyData.getItems() == null)
            return;
        NotifyTypeUtils.setNotifyEnabled(notifyData.getItems(), NotifyType.CALENDAR, enable);
    }

    /**
     * 站立提醒
     */
    private void onStandUpToggled(boolean enable) {
        // The stand-up time picker is shown only while the reminder is on, and the row's divider
        // line is hidden while it is open.
        if (enable) {
            mStandUpExpendLayout.setVisibility(View.VISIBLE);
            mStandUpItemView.setLineStatus(View.GONE);
        } else {
            mStandUpExpendLayout.setVisibility(View.GONE);
            mStandUpItemView.setLineStatus(View.VISIBLE);
        }

        //设置更新
        if (notifyData != null && notifyData.getSummary() != null) {
            ReminderEvent oldSummary = notifyData.getSummary();
            // A new ReminderEvent replaces the old one: the offset is copied and only the all-day
            // flag changes, which this screen treats as the reminder's on/off state, as updateView
            // shows.
            ReminderEvent newSummary = new ReminderEvent.Builder()
                    .withOffsetMinutes(oldSummary.getOffsetMinutes())
                    .withAllDay(enable)
                    .build();
            // 更新
            notifyData.setSummary(newSummary);
        }
    }

    /**
     * 免打扰
     */
    private void onDisturbToggled(boolean enable) {
        if (enable) {
            mDisturbExpendLayout.setVisibility(View.VISIBLE);
            mDisturbItemView.setLineStatus(View.GONE);
        } else {
            mDisturbExpendLayout.setVisibility(View.GONE);
            mDisturbItemView.setLineStatus(View.VISIBLE);
        }

        //设置更新
        if (notifyData != null && notifyData.getSettings() != null) {
            TimeRange oldTimeRange = notifyData.getSettings();
            // Start and end times are copied unchanged; the repeating flag serves as the
            // do-not-disturb on/off state, which is how updateView reads it.
            TimeRange newTimeRange = new TimeRange.Builder()
                    .withStartTime(oldTimeRange.getStartTime())
                    .withEndTime(oldTimeRange.getEndTime())
                    .withRepeating(enable)
                    .build();
            notifyData.setSettings(newTimeRange);
        }
    }

    /**
     * 站立提醒时间
     */
    private void onAlarmTimeScrolled(int hour, int minute) {
        // The offset is in minutes from midnight, e.g. 7:30 gives 7*60+30 = 450. updateView splits
        // 450 back into 7 and 30. Before notifyData has loaded, the scroll is not stored.
        if (notifyData == null) {
            return;
        }
        // Scrolling also sets all-day to true, which updateView shows as the stand-up toggle on,
        // whatever it was before.
        ReminderEvent event = new ReminderEvent.Builder().withAllDay(true).withOffsetMinutes(hour * 60 + minute).build();
        notifyData.setSummary(event);
    }

    /**
     * 时间选择
     */
    private void onTimeSelected(boolean isTimePM, int hour12, int minute) {
        // Maps 12 to 0 so the hour runs 0 to 11, with the half of the day carried in isTimePM: 12
        // AM gives 0 with false, 12 PM gives 0 with true, 5 PM gives 5 with true.
        int hour24 = hour12 % 12;
        // notifyData has no null check here because the picker is opened only from onClickView,
        // and only after notifyData has loaded.
        TimeRange oldSettings = notifyData.getSettings();
        if (oldSettings == null) {
            return;
        }

        // editingDisturbStart was set by the row that opened the picker, so only that end of the
        // range is replaced and the other end is copied.
        if (editingDisturbStart) {
            // 开始时间
            Date newDate = TimeFormatUtils.buildTime(isTimePM, hour24, minute);
            TimeRange newTimeRange = new TimeRange.Builder()
                    .withStartTime(newDate)
                    .withEndTime(oldSettings.getEndTime())
                    .withRepeating(true)
                    .build();

            // Choosing either time also sets repeating to true, which turns do-not-disturb on; the
            // row text is updated here directly rather than through updateView.
            notifyData.setSettings(newTimeRange);
            mStartCustomItemView.setRightText(TimeFormatUtils.formatTime(this, newDate));
        } else {
            // 结束时间
            Date newDate = TimeFormatUtils.buildTime(isTimePM, hour24, minute);
            TimeRange newTimeRange = new TimeRange.Builder()
                    .withStartTime(oldSettings.getStartTime())
                    .withEndTime(newDate)
                    .withRepeating(true)
                    .build();

            notifyData.setSettings(newTimeRange);
            mEndCustomItemView.setRightText(TimeFormatUtils.formatTime(this, newDate));
        }

    }

    @Override
    public void onSaving() {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.saving_wait));
    }

    @Override
    public void onDisconnected() {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.txt_connect_disconnect));
        // On disconnect the screen closes, and any unsaved edits in notifyData are dropped.
        onBackPressed();
    }

    @Override
    public void onSaveFailed() {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.txt_save_fail));
    }

    @Override
    public void onSaveDone() {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.txt_save_success));
        // The screen closes only after a successful save; after onSaveFailed it stays open so the
        // save can be tried again.
        onBackPressed();
    }

    @Override
    public void onSyncError() {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.txt_save_fail));
        onBackPressed();
    }

    @Override
    public void onSettingsLoaded(NotifyDataHolder notifyData) {
        //设置holder
        this.notifyData = notifyData;

        // Also called from onActivityResult after the app choices are merged, to redraw from the
        // same holder.
        updateView(notifyData);
    }

    /**
     * 更新界面
     */
    private void updateView(NotifyDataHolder notifyData) {
        // A null holder leaves every view untouched. Below, the call, SMS and calendar rows show
        // as on only when the stored flag is set and the permission is also held, so a setting
        // stored as on without permission appears off.
        if (notifyData == null) {
            return;
        }

        // toggle switch
        List<NotifySetting> settings = notifyData.getItems();

        // 来电提醒
        mCallItemView.setToggleButton(NotifyTypeUtils.isNotifyEnabled(settings, NotifyType.CALL) && hasCallPermission());

        // 文字提醒
        mTxtMessageItemView.setToggleButton(NotifyTypeUtils.isNotifyEnabled(settings, NotifyType.EMAIL) && hasSmsPermission());

        // 邮件提醒
        mEmailItemView.setToggleButton(NotifyTypeUtils.isNotifyEnabled(settings, NotifyType.GMAIL));

        // 日历提醒
        mCalendarItemView.setToggleButton(NotifyTypeUtils.isNotifyEnabled(settings, NotifyType.CALENDAR) && hasCalendarPermission());

        // 站立提醒
        ReminderEvent summary = notifyData.getSummary();
        // Each section is redrawn only when its part of the holder is present; a null summary or
        // time range leaves those views as they were.
        if (summary != null) {
            if (summary.isAllDay()) {
                mStandUpExpendLayout.setVisibility(View.VISIBLE);
                mStandUpItemView.setLineStatus(View.GONE);
            } else {
                mStandUpExpendLayout.setVisibility(View.GONE);
                mStandUpItemView.setLineStatus(View.VISIBLE);
            }
            mStandUpItemView.setToggleButton(summary.isAllDay());
            mAlarmScrollTimeView.setCurrentTime(summary.getOffsetMinutes() / 60, summary.getOffsetMinutes() % 60);
        }

        // 免打扰
        TimeRange timeRange = notifyData.getSettings();
        if (timeRange != null) {
            if (timeRange.isRepeating()) {
                mDisturbExpendLayout.setVisibility(View.VISIBLE);
                mDisturbItemView.setLineStatus(View.GONE);
            } else {
                mDisturbExpendLayout.setVisibility(View.GONE);
                mDisturbItemView.setLineStatus(View.VISIBLE);
            }
            mDisturbItemView.setToggleButton(timeRange.isRepeating());
            mStartCustomItemView.setRightText(TimeFormatUtils.formatTime(this, timeRange.getStartTime()));
            mEndCustomItemView.setRightText(TimeFormatUtils.formatTime(this, timeRange.getEndTime()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one onClickView passes when opening KtNotifyAppActivity; the
        // result carries the chosen apps as a serializable list under "data".
        if (requestCode == 1) { // app通知选择
            if (notifyData != null && data != null) {
                // 更新
                List<NotifyAppItem> resultSettings = (List<NotifyAppItem>) data.getSerializableExtra("data");
                // A missing or empty list leaves every setting unchanged and skips the redraw.
                if (resultSettings == null || resultSettings.isEmpty()) {
                    return;
                }

                List<NotifySetting> oldNotifySettings = notifyData.getItems();
                // For each stored setting, the first returned item of the same type decides its
                // new state; settings with no matching item keep their value.
                for (NotifySetting oldSetting : oldNotifySettings) {
                    NotifyType notifyType = oldSetting.getType();
                    for (NotifyAppItem item : resultSettings) {
                        if (notifyType == item.getNotifyType()) {
                            // For the four types that have their own rows on this screen, the
                            // result can only turn a setting on: & binds tighter than |, so the
                            // value is item.isOpen() or the old value. For example, a type
                            // switched off in the picker but already on here stays on. Other types
                            // take the picker's value as it is.
                            if (NotifyType.CALL == notifyType ||
                                    NotifyType.EMAIL == notifyType ||
                                    NotifyType.GMAIL == notifyType ||
                                    NotifyType.CALENDAR == notifyType) {
                                // 任何一个有开就开
                                oldSetting.setEnabled(true & item.isOpen() | oldSetting.isEnabled());
                            } else {
                                oldSetting.setEnabled(item.isOpen());
                            }
                            break;
                        }
                    }
                }
                onSettingsLoaded(notifyData);
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick({2131296971, 2131296685, 2131296671, 2131296673, 2131296679, 2131296676, 2131296573})
    protected void onClickView(View view) {
        // Save and back use title-bar ids from the other R class; the row ids open other screens,
        // and the two time rows open the shared picker.
        switch (view.getId()) {
            // 保存
            case cn.pritenix.life.R.id.ibtn_right:
            case cn.pritenix.life.R.id.btn_right:
                if (notifyData != null) {
                    // Nothing is sent before the settings have loaded, because notifyData is still
                    // null until then.
                    presenter.saveSettings(notifyData);
                }
                break;
            // 返回
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            // 睡眠时间
            case R.id.city2_notify_bed_time_smartItemView:
                openActivity(WatchCity2BedTimeActivity.class);
                break;
            // 闹钟提醒
            case R.id.city2_notify_alarm_smartItemView:
                openActivity(WatchAlarmActivity.class);
                break;
            // 社交应用
            case R.id.city2_notify_social_media_smartItemView:
                openActivityForResult(KtNotifyAppActivity.class, 1);
                break;
            // 设置开始时间
            case R.id.city2_notify_disturb_start_view:
                // 避免数据加载未完成就点击
                if (notifyData != null) {
                    // The flag must be set before updateTimePicker runs and before the picker
                    // returns, because both that method and onTimeSelected read it to pick which
                    // end of the range to use.
                    editingDisturbStart = true;
                    getTimeSelectBox().setTitle(cn.pritenix.app.R.string.lif2_dont_disturb_start);
                    updateTimePicker();
                    getTimeSelectBox().show();
                }
                break;
            // 设置结束时间
            case R.id.city2_notify_disturb_end_view:
                // 避免数据加载未完成就点击
                if (notifyData != null) {
                    editingDisturbStart = false;
                    getTimeSelectBox().setTitle(cn.pritenix.app.R.string.life2_dont_disturb_end);
                    updateTimePicker();
                    getTimeSelectBox().show();
                }
                break;
            default:
                break;
        }
    }

    private void updateTimePicker() {
        if (notifyData == null) {
            return;
        }
        TimeRange settings = notifyData.getSettings();
        if (settings == null) {
            return;
        }

        int[] hourMinute;
        if (editingDisturbStart) {
            // The picker opens on the stored time for the end being edited; the returned array is
            // read as hour, then minute.
            hourMinute = TimeFormatUtils.splitHourMinute(settings.getStartTime());
        } else {
            hourMinute = TimeFormatUtils.splitHourMinute(settings.getEndTime());
        }

        getTimeSelectBox().setSelection(hourMinute[0], hourMinute[1]);
    }

    /**
     * 通知权限
     */
    @OnClick(2131296672)
    void onNotifyAuthotity() {
        NotificationPermissionUtils.requestNotificationPermission(this);
    }

    /**
     * 是否有短信权限
     */
    public boolean hasSmsPermission() {
        // Only RECEIVE_SMS is checked, the single permission requestSmsPermission asks for.
        return PermissionChecker.hasPermissions(mContext,
                new PermissionEnum[]{PermissionEnum.RECEIVE_SMS});
    }

    /**
     * 申请短信权限
     */
    private void requestSmsPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23, or when the permission is already granted, no request is made and no
            // permission result arrives, so the toggle stays as set.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_CODE_SMS);
            }
        }
    }

    /**
     * 是否有来电权限
     */
    public boolean hasCallPermission() {
        return PermissionChecker.hasPermissions(mContext, new PermissionEnum[]{
                PermissionEnum.CALL_PHONE,
                PermissionEnum.READ_CALL_LOG,

                PermissionEnum.PROCESS_OUTGOING_CALLS,
                PermissionEnum.READ_PHONE_STATE
        });
    }

    /**
     * 申请来电权限
     */
    private void requestCallPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for ANSWER_PHONE_CALLS in addition to the four permissions hasCallPermission
            // checks.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG,

                    Manifest.permission.PROCESS_OUTGOING_CALLS,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_PHONE_STATE
            }, REQUEST_CODE_CALL);
        }
    }

    /**
     * 是否有日历权限
     */
    public boolean hasCalendarPermission() {
        return PermissionChecker.hasPermissions(mContext,
                new PermissionEnum[]{PermissionEnum.READ_CALENDAR});
    }

    /**
     * 申请日历权限
     */
    private void requestCalendarPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 nothing is requested and no result callback follows.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_CODE_CALENDAR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denial makes the result false, and an empty grantResults array counts as refused.
        boolean isGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }

        switch (requestCode) {
            case REQUEST_CODE_SMS:
                onSmsPermissionResult(isGranted);
                break;
            case REQUEST_CODE_CALL:
                // The call result checks again the four permissions hasCallPermission uses,
                // instead of reading the grant array, so refusing ANSWER_PHONE_CALLS alone does
                // not switch the call row off.
                onCallPermissionResult(hasCallPermission());
                break;
            case REQUEST_CODE_CALENDAR:
                onCalendarPermissionResult(isGranted);
                break;
            default:
                break;
        }
    }

    /**
     * 日历权限结果
     */
    private void onCalendarPermissionResult(boolean isGranted) {
        if (!isGranted) {
            mCalendarItemView.setToggleButton(false);
            ToastUtils.showLongToast(this, SydalioHelper.getString(this, R.string.notify_calendar_permission_fail_tip));
        } else {
            CalendarObserver.getInstance().unregisterObserver();
            CalendarObserver.getInstance().registerObserver();
            mCalendarItemView.setToggleButton(true);
        }
    }

    /**
     * call phone权限结果
     */
    private void onCallPermissionResult(boolean isGranted) {
        if (!isGranted) {
            // Only a refusal is handled; when permission is granted the toggle keeps the state it
            // had when switched on.
            mCallItemView.setToggleButton(false);
            ToastUtils.showLongToast(this, SydalioHelper.getString(this, R.string.f_device_req_phone_fail));
        }
    }

    /**
     * sms权限结果
     */
    private void onSmsPermissionResult(boolean isGranted) {
        if (isGranted) {
            try {
                // A granted SMS permission starts SmartNotifyService with the action from
                // ActionNames.regSmsAction; if starting it throws, the exception is ignored and
                // the toggle stays on.
                Intent intent = new Intent(ActionNames.regSmsAction());
                intent.setClass(this, SmartNotifyService.class);
                AppUtils.startServiceCompat(this, intent);
            } catch (Exception e) {
            }
        } else {
            mTxtMessageItemView.setToggleButton(false);
            ToastUtils.showLongToast(this, SydalioHelper.getString(this, R.string.sms_permission_tip));
        }
    }
}
