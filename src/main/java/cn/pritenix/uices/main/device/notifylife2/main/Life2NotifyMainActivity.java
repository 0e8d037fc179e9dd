/*
 * Smart-reminder settings screen for the connected device, with switches for call and SMS
 * reminders, a do-not-disturb switch with start and end times, and entries to the alarm and
 * app-notification screens. onCreate reads an optional DeviceModel extra, then builds a
 * NotifySettingsPresenter with this activity as its NotifySettingsView, attaches the switch
 * listeners and asks the presenter for data. Every switch change first passes checkDeviceReady,
 * and when that fails the switch is flipped back. Turning calls or SMS on without permission sets
 * the switch off and requests the permissions. onRequestPermissionsResult then replays the row
 * click on a grant, or keeps the switch off with a toast on a denial.
 */
package cn.pritenix.uices.main.device.notifylife2.main;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.TimeWheelDialog2;
import cn.pritenix.life.R;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.smartsdk.SmartNotifyService;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.notifylife2.alarm.KtLife2AlarmActivity;
import cn.pritenix.uices.main.device.notifylife2.appnotify.KtNotifyAppActivity;

import com.sydalio.android.SydalioHelper;
import com.smart.notifycomponent.NotifyType;

import app.config.ActionNames;

import device.core.DeviceManager;

import app.notify2.FeatureSupport;

import java.util.Date;

import notification.NotificationPermissionUtils;

import app.notify.NotifySettingsContract;
import app.notify.NotifySettingsPresenter;
import app.notify.NotifySettingsView;

import permission.PermissionChecker;

import rebus.permissionutils.PermissionEnum;

import state.BoolPair;
import state.DatePair;
import state.StateHolder;

import app.time.TimeFormatUtils;

/**
 * 智能提醒
 */

public class Life2NotifyMainActivity extends BaseDialogPlusActivity implements
        NotifySettingsView {
    /**
     * Created in onCreate before the listeners are attached and before initData. checkDeviceReady,
     * every save path and onDestroy all read it.
     */
    private NotifySettingsContract presenter;

    /**
     * The bound views below are assigned by Life2NotifyMainActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(cn.pritenix.app.R.id.btn_tg_incoming)
    ToggleButton mBtnIncoming;
    @BindView(cn.pritenix.app.R.id.btn_tg_message)
    ToggleButton mBtnMessage;
    @BindView(cn.pritenix.app.R.id.btn_tg_disturb)
    ToggleButton mBtnDisturb;

    /**
     * Its click toggles mBtnMessage, which drives the SMS setting. onRequestPermissionsResult
     * clicks it programmatically once RECEIVE_SMS is granted.
     */
    @BindView(cn.pritenix.app.R.id.ll_email)
    FrameLayout mEmailLayout;

    /**
     * Its click toggles mBtnIncoming. onRequestPermissionsResult clicks it programmatically once
     * the call permissions are granted.
     */
    @BindView(cn.pritenix.app.R.id.ll_incoming)
    FrameLayout mIncomingLayout;

    /*== 免打扰时间段 ==*/
    @BindView(cn.pritenix.app.R.id.ll_disturb_date)
    LinearLayout mDisturbDateLayout;
    /**
     * The start and end labels are written both by showSettings and by the time picker listener,
     * each time formatted through TimeFormatUtils.formatTime.
     */
    @BindView(cn.pritenix.app.R.id.txv_dont_disturb_start_time)
    TextView mTvStartTime;
    @BindView(cn.pritenix.app.R.id.txv_dont_disturb_end_time)
    TextView mTvEndTime;

    /**
     * This id comes from cn.pritenix.life.R, not cn.pritenix.app.R. The switch in onBack and
     * the binding class use the same R class.
     */
    @BindView(R.id.btn_next)
    TextView btnNext;


    /**
     * Created lazily on the first showTimePicker call and reused afterwards. Its single listener
     * therefore cannot capture the picker type and reads the timeType field instead.
     */
    private TimeWheelDialog2 timeWheelDialog;

    /**
     * Holds "start" or "end", set by showTimePicker just before the dialog is shown. Any other
     * value makes the listener update neither label.
     */
    private String timeType;
    /**
     * Stays null when the launching intent lacks extra_key_device_model. When it is set,
     * updateNextButton relabels btnNext.
     */
    private DeviceModel deviceModel;


    /**
     * The binding calls onBack and then this method for the same ibtn_left tap, so onBackPressed
     * runs twice per tap.
     */
    @OnClick(R.id.ibtn_left)
    void goBack() {
        onBackPressed();
    }

    /**
     * Dispatches on the clicked view's id. Ids other than the two cases fall through and do
     * nothing.
     */
    @OnClick({R.id.ibtn_left, R.id.btn_next})
    void onBack(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            // Starts MainActivity first and then finishes, so this screen is not left beneath it.
            case R.id.btn_next:
                MainActivity.startActivity(this);
                finish();
                break;
        }
    }

    /**
     * When checkDeviceReady fails, it has already shown its toast and nothing opens.
     */
    @OnClick(cn.pritenix.app.R.id.ll_notify_alarm)
    void onNotifyAlarm() {
        if (checkDeviceReady()) {
            KtLife2AlarmActivity.startActivity(this);
        }
    }

    /**
     * Same gate as the alarm entry: this screen opens only when the device is connected and the
     * presenter is enabled.
     */
    @OnClick(cn.pritenix.app.R.id.llNotifyApp)
    void onNotifyApp() {
        if (checkDeviceReady()) {
            KtNotifyAppActivity.startActivity(this);
        }
    }

    /**
     * This entry has no device check; it goes straight to the notification settings.
     */
    @OnClick(cn.pritenix.app.R.id.ll_notify_authority)
    void onNotifyAuthotity() {
        NotificationPermissionUtils.openNotificationSettings(this);
    }

    /**
     * Flips the switch; the readiness check, layout visibility and saving all live in the listener
     * set by initDisturbToggle.
     */
    @OnClick(cn.pritenix.app.R.id.ll_disturb)
    void onDisturb() {
        mBtnDisturb.toggle();
    }

    /**
     * The string passed in must match a case in showTimePicker and in its listener, or no label or
     * date is updated.
     */
    @OnClick(cn.pritenix.app.R.id.ll_disturb_start)
    void onStartTime() {
        showTimePicker("start");
    }

    @OnClick(cn.pritenix.app.R.id.ll_disturb_end)
    void onEndTime() {
        showTimePicker("end");
    }

    /**
     * Flips the SMS switch; initToggleListeners routes the change to setMessageEnabled.
     */
    @OnClick(cn.pritenix.app.R.id.ll_email)
    void onEmail() {
        mBtnMessage.toggle();
    }

    /**
     * Flips the call switch; initToggleListeners routes the change to setIncomingEnabled.
     */
    @OnClick(cn.pritenix.app.R.id.ll_incoming)
    void onIncoming() {
        mBtnIncoming.toggle();
    }


    /**
     * Lets SydalioHelper see each view name and attribute set before the superclass creates the
     * view.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }


    /**
     * Opens the shared time dialog with a label for the requested end of the do-not-disturb range.
     * timeLabel stays empty for a type other than "start" or "end".
     */
    private void showTimePicker(String timeType) {
        String timeLabel = "";
        switch (timeType) {
            case "start":
                timeLabel = SydalioHelper.getString(this, cn.pritenix.app.R.string.lif2_dont_disturb_start);
                break;
            case "end":
                timeLabel = SydalioHelper.getString(this, cn.pritenix.app.R.string.life2_dont_disturb_end);
                break;
        }
        // Stored before show because the dialog and its listener are built once and shared by both
        // pickers.
        this.timeType = timeType;
        // Only the first call builds the dialog; later calls only relabel and show it.
        if (timeWheelDialog == null) {
            timeWheelDialog = new TimeWheelDialog2(Life2NotifyMainActivity.this, new TimeWheelDialog2.TimeSelectListener() {
                @Override
                public void onTimeSelected(boolean isAm, int hour, int min) {
                    // hour % 12 hands buildTime a value in 0..11 along with the isAm flag. For
                    // example, 12 becomes 0 and 7 stays 7.
                    Date timeDateObj = TimeFormatUtils.buildTime(isAm, hour % 12, min);
                    String timeInput = TimeFormatUtils.formatTime(Life2NotifyMainActivity.this, timeDateObj);
                    // the dialog is reused, so read the type chosen for the current call
                    switch (Life2NotifyMainActivity.this.timeType) {
                        // A start pick passes null for the end, and an end pick passes null for
                        // the start.
                        case "start":
                            mTvStartTime.setText(timeInput);
                            presenter.updateDates(timeDateObj, null);
                            break;
                        case "end":
                            mTvEndTime.setText(timeInput);
                            presenter.updateDates(null, timeDateObj);
                            break;
                    }

                    // The save below uses the presenter's date pair as it stands after
                    // updateDates, together with the current do-not-disturb switch state.
                    boolean isDisturbing = mBtnDisturb.isToggleOn();

                    // Nothing is saved when the presenter has no settings or no date pair yet,
                    // although the label above has already changed.
                    StateHolder holder = presenter.getSettings();
                    if(holder != null) {
                        DatePair datePair = holder.getDatePair();
                        if (datePair != null) {
                            presenter.saveDateRange(datePair.getStartDate(), datePair.getEndDate(), isDisturbing);
                        }
                    }
                }
            });
        }
        // The label is reset on every call, so one dialog instance serves both start and end.
        timeWheelDialog.setLabel(timeLabel);
        timeWheelDialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_life2_smart_notify;
    }

    /**
     * Lays out the screen through the base class, then wires state in a fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must precede updateNextButton, which reads deviceModel. initPresenter must
        // precede initData, which calls presenter.getData.
        handleIntent();
        initPresenter();
        initToggleListeners();
        initDisturbToggle();
        initData();
        updateNextButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; presenter was assigned in onCreate.
        presenter.clearSelection();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves deviceModel null, since the cast of a null result succeeds.
            deviceModel = (DeviceModel) intent.getSerializableExtra("extra_key_device_model");
        }
    }

    /**
     * Asks the presenter for the stored settings; showSettings is the view method that applies
     * them to the switches.
     */
    private void initData() {
        presenter.getData();
    }

    /**
     * Each switch forwards its new state to a handler that may revert it or request permissions.
     */
    private void initToggleListeners() {
        mBtnIncoming.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOpen) {
                setIncomingEnabled(isOpen);
            }
        });
        mBtnMessage.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOpen) {
                setMessageEnabled(isOpen);
            }
        });
    }

    /**
     * The activity is passed both as the context and as the NotifySettingsView.
     */
    private void initPresenter() {
        presenter = new NotifySettingsPresenter(this, this);
    }

    /**
     * Only finishes, without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    // 允许Activity注入语言包
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before super attaches it, because it cannot be replaced later.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    /**
     * An empty grantResults array counts as not granted. Codes 1 and 2 match requestCallPermissions
     * and requestSmsPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every entry must be granted. On API 26 and up the call request asks for five
        // permissions, so if READ_CALL_LOG alone is denied, the loop sets granted to false and the
        // switch is forced off.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // Request codes other than 1 and 2 are ignored.
        switch (requestCode) {
            case 1:
                if (!granted) {
                    ToastUtils.showLongToast(this, SydalioHelper.getString(this, cn.pritenix.app.R.string.f_device_req_phone_fail));
                    mBtnIncoming.toggleOff();
                    return;
                }
                // Simulates a row tap so the switch is toggled through onIncoming, as a user tap
                // would do.
                mIncomingLayout.performClick();
                return;
            case 2:
                if (!granted) {
                    ToastUtils.showLongToast(this, SydalioHelper.getString(this, cn.pritenix.app.R.string.sms_permission_tip));
                    mBtnMessage.toggleOff();
                    // Besides forcing the switch off, it also tells the presenter the SMS setting
                    // is disabled.
                    presenter.setEmailEnabled(false);
                    return;
                }
                // Replays the row tap, then starts SmartNotifyService with the action from
                // ActionNames.regSmsAction.
                mEmailLayout.performClick();
                try {
                    Intent intentSMS = new Intent(ActionNames.regSmsAction());
                    intentSMS.setClass(this, SmartNotifyService.class);
                    AppUtils.startServiceCompat(this, intentSMS);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
        }
    }

    /**
     * Below API 23 nothing is requested and no result callback follows. Request code 1 selects the
     * call branch in onRequestPermissionsResult.
     */
    private void requestCallPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ANSWER_PHONE_CALLS is added only on API 26 and up; hasCallPermissions checks just
            // the four shared permissions.
            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? new String[]{
                            permission.CALL_PHONE,
                            permission.READ_CALL_LOG,
                            permission.PROCESS_OUTGOING_CALLS,
                            permission.ANSWER_PHONE_CALLS,
                            permission.READ_PHONE_STATE
                    }
                            : new String[]{
                            permission.CALL_PHONE,
                            permission.READ_CALL_LOG,
                            permission.PROCESS_OUTGOING_CALLS,
                            permission.READ_PHONE_STATE
                    },
                    1);
        }
    }

    /**
     * Requests only RECEIVE_SMS, under code 2, and only on API 23 and up.
     */
    private void requestSmsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                            permission.RECEIVE_SMS,
                    },
                    2);
        }
    }

    /**
     * For example, success false, hasType true and type CALL toast msg and set the call switch
     * off; with finish true the screen then closes.
     */
    @Override
    public void showSaveResult(boolean success, boolean finish, String msg, boolean hasType, NotifyType type) {
        if (!success) {
            ToastUtils.showShortToast(this, msg);
        }
        // The named switch is set off whether or not the save succeeded. Types other than CALL and
        // EMAIL change no switch.
        if (hasType && type != null) {
            switch (type) {
                case CALL:
                    mBtnIncoming.setToggleOff();
                    break;
                case EMAIL:
                    mBtnMessage.setToggleOff();
                    break;
            }
        }

        if (finish) {
            onBackPressed();
        }
    }

    /**
     * Called for every change of the call switch.
     */
    private void setIncomingEnabled(boolean isOpen) {
        ToastUtils.logVerbose("TAG_C06", "btn_tg_incoming(). open=" + isOpen);

        // When the device is not ready, the switch is reverted: a turn-on becomes off again and a
        // turn-off becomes on again.
        if (!checkDeviceReady()) {
            if (isOpen) {
                mBtnIncoming.setToggleOff();
            } else {
                mBtnIncoming.setToggleOn();
            }
            return;
        }
        // Once the device is ready, turning off always reaches the presenter. Turning on reaches
        // it only when all four call permissions are held; otherwise the switch is set off and the
        // permissions are requested.
        if (!isOpen) {
            presenter.setCallEnabled(isOpen);
        } else if (!hasCallPermissions()) {
            mBtnIncoming.setToggleOff();
            requestCallPermissions();
        } else {
            presenter.setCallEnabled(isOpen);
        }


        // Runs for every accepted turn-on, including the case where permissions were just
        // requested and the switch was set back off.
        if (isOpen) {
            showNotifyPermissionDialog();
        }
    }

    /**
     * Offers the notification-access prompt only where FeatureSupport reports support.
     */
    private void showNotifyPermissionDialog() {
        // 检测通知是否打开或提示打开
        if (FeatureSupport.isSupported()) {
            // The dialog appears only while notification permission is missing.
            if (!NotificationPermissionUtils.hasNotificationPermission(this)) {
                // Confirm opens the notification settings; the cancel button gets a null callback.
                showTwoBtnDialog(
                        SydalioHelper.getString(this, cn.pritenix.app.R.string.tip),
                        SydalioHelper.getString(this, cn.pritenix.app.R.string.setting_notification_permission),
                        SydalioHelper.getString(this, cn.pritenix.app.R.string.txt_setting),
                        SydalioHelper.getString(this, cn.pritenix.app.R.string.cancel), new Alert.AlertCallback() {
                            @Override
                            public void onConfirm() {
                                NotificationPermissionUtils.openNotificationSettings(Life2NotifyMainActivity.this);
                            }
                        }, null);
            }
        }
    }

    /**
     * Follows the same revert and permission steps as setIncomingEnabled, with RECEIVE_SMS in
     * place of the call permissions and no notification prompt.
     */
    private void setMessageEnabled(boolean isOpen) {
        ToastUtils.logVerbose("TAG_C06", "btn_tg_message(). open=" + isOpen);

        if (!checkDeviceReady()) {
            if (isOpen) {
                mBtnMessage.setToggleOff();
            } else {
                mBtnMessage.setToggleOn();
            }
            return;
        }
        // Once the device is ready, turning off always reaches the presenter; turning on needs
        // RECEIVE_SMS first.
        if (!isOpen) {
            presenter.setEmailEnabled(isOpen);
        } else if (!hasSmsPermission()) {
            mBtnMessage.setToggleOff();
            requestSmsPermission();
        } else {
            presenter.setEmailEnabled(isOpen);
        }
    }

    /**
     * True only when all four listed permissions are held. ANSWER_PHONE_CALLS, although it is
     * requested on API 26 and up, is not checked.
     */
    public boolean hasCallPermissions() {
        return PermissionChecker.hasPermissions(mContext,
                new PermissionEnum[]{
                        PermissionEnum.CALL_PHONE,
                        PermissionEnum.READ_CALL_LOG,
                        PermissionEnum.PROCESS_OUTGOING_CALLS,
                        PermissionEnum.READ_PHONE_STATE
                }
        );

    }

    /**
     * Checks RECEIVE_SMS alone, the same permission requestSmsPermission asks for.
     */
    private boolean hasSmsPermission() {
        return ContextCompat.checkSelfPermission(this,
                permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * holder must be non-null, because getBoolPair and getFlag are called on it directly.
     */
    @Override
    public void showSettings(StateHolder holder) {

        // flagOne drives the call switch and flagTwo the SMS switch.
        BoolPair boolPair = holder.getBoolPair();
        if (boolPair != null) {
            // Without the matching permission a switch is left in whatever state it already had.
            if (hasCallPermissions()) {
                if (boolPair.getFlagOne()) {
                    mBtnIncoming.setToggleOn();
                } else {
                    mBtnIncoming.setToggleOff();
                }
            }

            if (hasSmsPermission()) {
                if (boolPair.getFlagTwo()) {
                    mBtnMessage.setToggleOn();
                } else {
                    mBtnMessage.setToggleOff();
                }
            }
        }

        // The same flag sets both the do-not-disturb switch and whether the time range row is
        // visible.
        if (holder.getFlag()) {
            mBtnDisturb.setToggleOn();
            mDisturbDateLayout.setVisibility(View.VISIBLE);
        } else {
            mBtnDisturb.setToggleOff();
            mDisturbDateLayout.setVisibility(View.GONE);
        }


        // Both labels are left unchanged when no date pair is stored.
        DatePair datePair = holder.getDatePair();
        if (datePair != null) {
            mTvStartTime.setText(TimeFormatUtils.formatTime(this, datePair.getStartDate()));
            mTvEndTime.setText(TimeFormatUtils.formatTime(this, datePair.getEndDate()));
        }
    }

    /**
     * Shows at most one toast, and the disconnected message takes priority. For example, with the
     * device connected but the presenter not enabled, it shows the short "reading" toast and
     * returns false.
     */
    private boolean checkDeviceReady() {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            ToastUtils.showLongToast(this, SydalioHelper.getString(this, cn.pritenix.app.R.string.txt_connect_disconnect));
        } else if (!presenter.isEnabled()) {
            ToastUtils.showShortToast(this, SydalioHelper.getString(mContext, cn.pritenix.app.R.string.txt_reading_then_wait));
        }
        // isDeviceConnected is queried again here, so the result reflects the state at return
        // time, not at the toast.
        return DeviceManager.getInstance().isDeviceConnected() && presenter.isEnabled();
    }

    /**
     * Shows nothing.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Any error toasts msg and closes the screen.
     */
    @Override
    public void showError(int code, String msg) {
        ToastUtils.showShortToast(this, msg);
        onBackPressed();
    }

    /**
     * When the device is not ready, the do-not-disturb switch is reverted just like the call and
     * SMS switches.
     */
    private void initDisturbToggle() {
        mBtnDisturb.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOpen) {
                if (!checkDeviceReady()) {
                    if (isOpen) {
                        mBtnDisturb.setToggleOff();
                    } else {
                        mBtnDisturb.setToggleOn();
                    }
                    return;
                }

                // Row visibility follows the switch before anything is saved.
                if (isOpen) {
                    mDisturbDateLayout.setVisibility(View.VISIBLE);
                } else {
                    mDisturbDateLayout.setVisibility(View.GONE);
                }

                // Saves the presenter's current range with the new on/off value. Nothing is saved
                // when the settings or the date pair are missing.
                StateHolder holder = presenter.getSettings();
                if(holder != null) {
                    DatePair datePair = holder.getDatePair();
                    if (datePair != null) {
                        presenter.saveDateRange(datePair.getStartDate(), datePair.getEndDate(), isOpen);
                    }
                }
            }
        });
    }

    /**
     * Without a DeviceModel, btnNext keeps the text from the layout.
     */
    private void updateNextButton() {
        if(deviceModel != null) {
            SydalioHelper.setText(btnNext, cn.pritenix.app.R.string.btn_next);
        }
    }
}
