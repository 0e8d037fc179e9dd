/*
 * Hosts the main fragment screen and, on creation, runs a fixed chain of setup steps: analytics
 * start, background work and reminder alarms, then a notification permission check. Each resume
 * restarts the notification service when a device is stored, re-checks the time zone against the
 * connected watch, and schedules log uploads. A TimeCheckPresenter is attached in onCreate and
 * detached in onDestroy, and it reports clock problems back through showProgress. The back key
 * works as a double press to exit, and each gain of window focus checks the seasonal popups.
 */
package cn.pritenix.uices.main;

import timecheck.TimeCheckPresenter;
import timecheck.TimeCheckView;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import device.core.DeviceManager;

import app.ble.timesync.McuInfo;
import app.callback3.SimpleCallback;
import app.config.ActionNames;
import app.events.AnalyticsManager;
import app.logging.AppLogger;
import app.prefs2.AccountPrefs;
import app.prefs2.AppRuntime;
import app.prefs2.DevicePrefs;
import app.util.LocationHelper;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.smartsdk.SmartNotifyService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.network.LogUploadTask;
import cn.pritenix.uices.main.home.items.MainFragment;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uinew.main.home.CommonPopupActivity;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import notification.NotificationPermissionUtils;

import permission.PermissionChecker;

import rebus.permissionutils.PermissionEnum;

/**
 * Main screen activity
 */
public class HomeActivity extends BaseDialogPlusActivity implements TimeCheckView {

    /**
     * Looked up once in onCreate from R.id.fragment_main; it stays null if the layout has no such
     * fragment, which refreshMainFragment checks before use.
     */
    private MainFragment mainFragment;
    /**
     * Created and attached in initPresenter, detached in onDestroy; onDestroy dereferences it, so
     * it relies on onCreate having run.
     */
    private TimeCheckPresenter presenter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Runs on every resume; without a stored current device no service is started. Any exception
     * from starting the service is printed and swallowed, so onResume carries on.
     */
    private void startNotifyService() {
        if (DevicePrefs.getCurrentDevice() == null) return;
        try {
            Intent intent = new Intent(ActionNames.startForegroundServiceAction());
            intent.setClass(getApplicationContext(), SmartNotifyService.class);
            AppUtils.startServiceCompat(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every resume. It acts only when AppUtils reports a changed time zone and the
     * stored device is connected by MAC; LIFE2 and MATE2 watches are synced at once, and any other
     * type first shows a dialog and syncs only on confirm.
     */
    private void checkTimeZone() {
        final DeviceEntity device = DevicePrefs.getCurrentDevice();
        if (device == null) return;
        if (AppUtils.hasTimeZoneChanged(HomeActivity.this)) {
            if (!DeviceUtils.isConnectedDevice(device.getMac())) {
                return;
            }
            DeviceTypeName deviceTypeName = DeviceUtils.getDeviceTypeName(device);
            if (deviceTypeName == DeviceTypeName.WATCH_LIFE2
                    || deviceTypeName == DeviceTypeName.WATCH_MATE2) {
                syncTimeZone();
                return;
            }
            showAlertMsgDialog(R.string.time_zone_change_tip, new Alert.AlertCallback() {
                @Override
                public void onConfirm() {
                    syncTimeZone();
                }
            });
        }
    }

    private void releaseResources() {

    }

    private void initViews() {
    }

    private void initData() {

    }

    /**
     * Order matters: the presenter exists before anything else, analytics starts with the account
     * id before permission and background setup, and the notification check runs last.
     */
    private void initComponents() {
        initPresenter();
        initSdk();
        initPermissions();
        initServices();
        initData();
        // xử lí view
        initViews();
        checkNotificationPermission();
    }

    private void initPresenter() {
        presenter = new TimeCheckPresenter();
        presenter.attachView(this);
    }

    private void initServices() {
    }

    /**
     * On Android 12+, asks for the exact alarm permission when it is missing and a reminder is set.
     * Otherwise schedules all reminders.
     */
    private void checkExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!ReminderAlarmScheduler.hasExactAlarmPermission(this)) {
                // Only ask when a reminder is set
                if (ReminderAlarmScheduler.hasAnyReminder()) {
                    showAlertMsgDialog(R.string.schedule_exact_alarm_permission, new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            ReminderAlarmScheduler.requestExactAlarmPermission(HomeActivity.this);
                        }
                    });
                    // Returning here skips rescheduling, so reminders are rescheduled only below
                    // S, when the permission is held, or when no reminder exists.
                    return;
                }
            }
        }
        
        // Schedule all active reminders
        ReminderAlarmScheduler.rescheduleAllReminders(this, AccountPrefs.getAccountId());
    }

    private void initPermissions() {
        initBackgroundTask();
        checkExactAlarmPermission();
    }

    private void initSdk() {
        AnalyticsManager.getInstance().start(AccountPrefs.getAccountId());
    }

    private void findMainFragment() {
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    /**
     * Sends the phone's current time to the device held by DeviceManager, then stores the current
     * zone through AppUtils.saveTimeZone; with no device object nothing is sent or stored.
     */
    private void syncTimeZone() {
        if (DeviceManager.getInstance().getDevice() != null) {
            McuInfo mcuInfo = new McuInfo.TimeSyncBuilder()
                    .setType(1)
                    .setTimestamp(System.currentTimeMillis())
                    .build();
            // The time payload goes through setHeartRateConfig with an empty SimpleCallback, so
            // the result is not observed here.
            DeviceManager.getInstance().getDevice().setHeartRateConfig(mcuInfo, new SimpleCallback<>());
            AppUtils.saveTimeZone(mContext);
        }
    }

    private void initBackgroundTask() {
        AppRuntime.scheduleBackgroundWork(this);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if a HomeActivity is already in the task, the activities
     * above it are cleared rather than a new copy being stacked on top.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        context.startActivity(intent);
    }

    /**
     * Returns true only when the needed permissions are held and location services are on, or
     * always below M. While a permission request or the GPS dialog is shown it returns false;
     * onSucceeded does nothing, so the caller has to call again after the user grants access.
     */
    public boolean checkBlePermissions(DeviceType deviceType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionEnum[] allPermissions;
            allPermissions = new PermissionEnum[]{PermissionEnum.ACCESS_COARSE_LOCATION, PermissionEnum.ACCESS_FINE_LOCATION};
            @StringRes int tip = R.string.common_ble_location_tip;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From S the three Bluetooth runtime permissions are requested together with both
                // location permissions, reusing the two entries built above, and the tip text
                // changes to match.
                allPermissions = new PermissionEnum[]{PermissionEnum.BLUETOOTH_SCAN, PermissionEnum.BLUETOOTH_CONNECT, PermissionEnum.BLUETOOTH_ADVERTISE, allPermissions[0], allPermissions[1]};
                tip = R.string.common_req_ble_permission;
            }
            if (!PermissionChecker.hasPermissions(mContext, allPermissions)) {
                requestPermission(allPermissions, tip, new PermissionDialogFragment.PermissionCallback() {
                    @Override
                    public void onSucceeded(int requestCode, Object tag) {

                    }

                    @Override
                    public void onFailed(int requestCode, Object tag) {
                        showToast(R.string.add_device_req_bt_permission);
                    }
                });
                return false;
            } else {
                // Kiểm tra GPS còn sống không :>
                if (!LocationHelper.isLocationEnabled(HomeActivity.this)) {
                    showAlertMsgDialog(R.string.common_ble_location_tip, new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            ActivityUtils.openGpsSetting(HomeActivity.this);
                        }
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Works in two stages: if notifications are turned off for the app, the user is sent to
     * settings; only when they are on but the POST_NOTIFICATIONS runtime permission is missing is
     * that permission requested. Both request callbacks are empty, so the outcome is not acted on.
     */
    public void checkNotificationPermission() {
        if (!NotificationPermissionUtils.areNotificationsEnabled(HomeActivity.this)) {
            showAlertMsgDialog(R.string.open_notification_settings_message, new Alert.AlertCallback() {
                @Override
                public void onConfirm() {
                    NotificationPermissionUtils.openNotificationSettings(HomeActivity.this);
                }
            });
        } else if (!NotificationPermissionUtils.hasNotificationPermission(HomeActivity.this)) {
            requestPermission(new PermissionEnum[]{PermissionEnum.POST_NOTIFICATIONS}, R.string.request_notification_permission_message,
                    new PermissionDialogFragment.PermissionCallback() {
                        @Override
                        public void onSucceeded(int requestCode, Object tag) {

                        }

                        @Override
                        public void onFailed(int requestCode, Object tag) {

                        }
                    });
        }
    }

    /**
     * Wraps the base context with SydalioHelper before the activity uses it, as every screen in
     * this package does.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    /**
     * Switches the main fragment to its home tab; does nothing when the fragment was not found.
     */
    public void refreshMainFragment() {
        if (mainFragment != null) {
            mainFragment.selectHomeTab();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * TimeCheckPresenter reports a wrong clock here with the message to show.
     */
    @Override
    public void showProgress(int id) {
        showAlertMsgDialog(id);
    }

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void onNetError() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        findMainFragment();
        initComponents();
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * releaseResources is empty; the presenter drops its view before the base class teardown runs.
     */
    @Override
    protected void onDestroy() {
        releaseResources();
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Two back presses within two seconds exit. Example: with lastBackPressTime at 0, a press at
     * 10,000 ms gives a delta of 10,000 > 2000, so the toast shows and the time is stored; a press
     * at 11,500 ms gives a delta of 1,500, so onBackPressed runs. A delta of exactly 2000 also
     * exits, and the event is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            long delta = now - lastBackPressTime;
            if (delta > 2000) {
                Toast.makeText(HomeActivity.this, SydalioHelper.getString(getResources(), R.string.exit_tip), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs on every return to the screen, so the service start, the time zone check and log upload
     * scheduling repeat each time; initData is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startNotifyService();
        checkTimeZone();
        initData();

        // Schedule log upload
        AppLogger.getInstance().scheduleUpload();
        LogUploadTask.getInstance().collectPermissionLog(mContext);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ToastUtils.logVerbose("HomeActivity", "onStart()");
    }

    /**
     * The three popup checks are independent, so one gain of focus can start more than one popup.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (CommonPopupActivity.shouldShowCnyPopup()) {
                CommonPopupActivity.startCnyPopup(this);
            }
            if (CommonPopupActivity.shouldShowHvdPopup()) {
                CommonPopupActivity.startHvdPopup(this);
            }
            if (CommonPopupActivity.shouldShowXmasPopup()) {
                CommonPopupActivity.startXmasPopup(this);
            }
        }
    }
}
