/*
 * Settings screen for a connected device's call, message and disconnect alerts, with links to the
 * alarm, app-notification and sedentary screens. NotifySettingPresenter reads the device state and
 * calls back through NotifyListener to paint three toggles. When a toggle changes, the new value
 * is debounced on the toggle view and then sent to the presenter, which writes the device and
 * reports success, failure or rollback. Every change and every sub-screen link is gated by
 * checkConnected, which needs both a live connection and a settings list already read. Call and
 * SMS permissions are requested when the matching toggle is switched on, and missing permissions
 * force those toggles off.
 */
package cn.pritenix.uices.main.device.notify.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.smartsdk.SmartNotifyService;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmActivity;
import cn.pritenix.uices.main.device.notify.appalarm.NotifyAppActivity;
import cn.pritenix.uices.main.device.notify.sedentary.SRActivity;

import com.smart.notifycomponent.NotifyType;

import app.config.ActionNames;
import app.notify.control.NotifyController;
import app.notify.control.NotifyListener;
import device.core.DeviceManager;
import permission.PermissionChecker;

import rebus.permissionutils.PermissionEnum;

/**
 * Acts as the NotifyListener of its own presenter; init builds the presenter with this activity as
 * both context and view.
 */
public class NotifyC06Activity extends BaseDialogActivity implements NotifyListener {
    @BindView(R.id.ll_btn_incoming)
    View mLLViewIncoming;
    @BindView(R.id.ll_btn_email)
    View mLLViewEmail;
    @BindView(R.id.btn_tg_incoming)
    ToggleButton mTgIncoming;
    @BindView(R.id.btn_tg_message)
    ToggleButton mTgMessage;
    @BindView(R.id.btn_tg_disconnect)
    ToggleButton mTgDisconnect;

    /**
     * the activity presenter
     */
    private NotifyController presenter;

    /**
     * Each field holds the last runnable posted to its toggle so the post methods can cancel it.
     * These objects run from the view's message queue and are never started as threads.
     */
    private MessageThread messageThread;
    private IncomingThread incomingThread;
    private DisconnectThread disconnectThread;

    /**
     * post the disconnect reminder
     *
     * @param status the alert status
     */
    private void postDisconnect(boolean status) {
        // Cancelling the earlier post before posting again debounces taps: switching on and then
        // off within 750 ms removes the first runnable, so only setSilent(false) reaches the
        // presenter.
        if (disconnectThread != null) {
            mTgDisconnect.removeCallbacks(disconnectThread);
        }
        disconnectThread = new DisconnectThread(status);
        mTgDisconnect.postDelayed(disconnectThread, 750);
    }

    /**
     * post the incoming alert
     *
     * @param status the alert status
     */
    private void postIncoming(boolean status) {
        // Same 750 ms debounce as postDisconnect; the runnable ends in presenter.setVibrate.
        if (incomingThread != null) {
            mTgIncoming.removeCallbacks(incomingThread);
        }
        incomingThread = new IncomingThread(status);
        mTgIncoming.postDelayed(incomingThread, 750);
    }

    /**
     * post the message alert
     *
     * @param status the alert status
     */
    private void postMessage(boolean status) {
        // Same 750 ms debounce as postDisconnect; the runnable ends in presenter.setSound.
        if (messageThread != null) {
            mTgMessage.removeCallbacks(messageThread);
        }
        messageThread = new MessageThread(status);
        mTgMessage.postDelayed(messageThread, 750);
    }

    /**
     * checks that the device is connected and the settings were read
     *
     * @return whether the settings can be changed
     */
    private boolean checkConnected() {
        // Only the first failing condition is toasted, and a lost connection wins over settings
        // still loading. The return value checks both conditions again, so it is true only when
        // the device is connected and the presenter already holds its settings list.
        if (!(DeviceManager.getInstance().isDeviceConnected())) {
            ToastUtils.showLongToast(this, com.sydalio.android.SydalioHelper.getString(NotifyC06Activity.this, R.string.txt_connect_disconnect));
        } else if (!presenter.isVisible()) {
            ToastUtils.showShortToast(this, com.sydalio.android.SydalioHelper.getString(mContext, R.string.txt_reading_then_wait));
        }
        return DeviceManager.getInstance().isDeviceConnected() && presenter.isVisible();
    }

    /**
     * localized
     *
     * @param newBase the context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the result of SydalioHelper.createHelper before the
        // activity uses it, so resources fetched through this activity go through that wrapper.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @OnClick(R.id.ll_notify_alarm)
    public void clickAlarm() {
        if (checkConnected()) {
            C06AlarmActivity.startActivity(this);
        }
    }

    @OnClick(R.id.ll_notify_app)
    public void onNotifyAppAlarm(View v) {
        // The second argument, 1, equals the request code that onActivityResult checks before
        // calling presenter.reset.
        if (checkConnected()) {
            NotifyAppActivity.start(this, 1);
        }
    }

    private void requestCallPermissions() {
        // Requests only on API 23 and later, where runtime permissions exist, and only when
        // hasCallPermissions reports a missing permission. Request code 1 routes the answer to
        // onPhonePermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasCallPermissions()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE},
                    1);
        }
    }

    private void requestSmsPermission() {
        // Checks RECEIVE_SMS alone; request code 2 routes the answer to onSmsPermissionResult.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 2);
        }
    }

    /**
     * called when the settings start loading
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted only if every entry is granted. An empty result array counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (requestCode == 1) {//1 for phone permission request code
            onPhonePermissionResult(granted);
        }
        if (requestCode == 2) {//2 for sms permission request code
            onSmsPermissionResult(granted);
        }
    }

    private void onPhonePermissionResult(boolean isOpen) {
        // A denial shows a toast and calls setSilentOff on the incoming toggle. Unlike the SMS
        // path, nothing is posted to the presenter here, so the device keeps the value setVibrate
        // last wrote.
        if (!isOpen) {
            ToastUtils.showLongToast(this, com.sydalio.android.SydalioHelper.getString(NotifyC06Activity.this, R.string.f_device_req_phone_fail));
            mTgIncoming.setSilentOff();
        } else {
            mTgIncoming.setSilentOn();
        }
    }

    @Override
    public void onStatusChanged(boolean result, String msg) {
        // The presenter passes true when there is no device or when a read fails or times out,
        // which closes this screen; false only shows the message.
        ToastUtils.showShortToast(this, msg);
        if (result) {
            onBackPressed();
        }
    }

    @Override
    public void onMessage(String msg) {
        // Called when a disconnect-reminder change cannot be applied, so the toggle is flipped
        // back. The empty message sent when BLE is unsupported flips it without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(this, msg);
        }
        if (mTgDisconnect.isChecked()) {
            mTgDisconnect.setToggleOff();
        } else {
            mTgDisconnect.setToggleOn();
        }
    }

    /**
     * notify the rendering of the toggle status
     *
     * @param incoming   the incoming flag
     * @param message    the message flag
     * @param disconnect the disconnect flag
     */
    @Override
    public void onToggleChanged(boolean incoming, boolean message, boolean disconnect) {
        if (incoming) {
            mTgIncoming.setToggleOn();
        } else {
            mTgIncoming.setToggleOff();
        }
        if (message) {
            mTgMessage.setToggleOn();
        } else {
            mTgMessage.setToggleOff();
        }
        if (disconnect) {
            mTgDisconnect.setToggleOn();
        } else {
            mTgDisconnect.setToggleOff();
        }
        // Runs after the device state is painted so that missing permissions win. For example, if
        // the device reports SMS alerts on but RECEIVE_SMS is denied, the message toggle ends off.
        updatePermissionToggles();
    }

    private void updatePermissionToggles() {
        // Below API 23 permissions are granted at install, so nothing is overridden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // Only CALL_PHONE decides the phone case here, while hasCallPermissions checks four
        // permissions.
        boolean phoneDisabled = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
        boolean smsDisabled = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED;
        if (phoneDisabled) {
            mTgIncoming.setSilentOff();
        }
        if (smsDisabled) {
            mTgMessage.setSilentOff();
            // Unlike the phone case, the SMS override also posts setSound(false), which writes the
            // off state to the device after the 750 ms delay.
            postMessage(false);
        }
    }

    private void onSmsPermissionResult(boolean isOpen) {
        if (!isOpen) {
            ToastUtils.showLongToast(this, com.sydalio.android.SydalioHelper.getString(NotifyC06Activity.this, R.string.sms_permission_tip));
            mTgMessage.setSilentOff();
            postMessage(false);
        } else {
            mTgMessage.setSilentOn();
        }
        // On grant, SmartNotifyService is started with the regSmsAction intent. Any exception from
        // starting it is swallowed and the toggle stays on.
        if (isOpen) {
            try {
                Intent serviceIntent = new Intent(ActionNames.regSmsAction());
                serviceIntent.setClass(this, SmartNotifyService.class);
                AppUtils.startServiceCompat(this, serviceIntent);
            } catch (Exception e) {
            }
        }
    }

    public boolean hasCallPermissions() {
        // Asks PermissionChecker about the same four permissions that requestCallPermissions asks
        // for.
        PermissionEnum[] permissions = new PermissionEnum[]{PermissionEnum.CALL_PHONE, PermissionEnum.READ_CALL_LOG, PermissionEnum.PROCESS_OUTGOING_CALLS, PermissionEnum.READ_PHONE_STATE};
        return PermissionChecker.hasPermissions(mContext, permissions);
    }

    @Override
    public void onNotifyUpdated(boolean result, boolean isFrequent, String msg, boolean restored, @Nullable NotifyType type) {
        // Toasts only on failure, so the presenter's save-success text is not shown. restored is
        // true when a write was refused because settings were not yet read, and the matching
        // toggle is then forced off. isFrequent closes the screen, but the shown presenter always
        // passes false.
        if (!result) {
            ToastUtils.showShortToast(this, msg);
        }
        if (restored && type != null) {
            if (type == NotifySettingPresenter.callType) {
                mTgIncoming.setToggleOff();
            } else if (type == NotifySettingPresenter.emailType) {
                mTgMessage.setToggleOff();
            }
        }
        if (isFrequent) {
            onBackPressed();
        }
    }

    @Override
    public void onNotifyTypeChanged(NotifyType type) {
        // Sent when BLE is unsupported; inverting the toggle undoes the user's tap on that row.
        if (type == NotifySettingPresenter.callType) {
            if (mTgIncoming.isChecked()) {
                mTgIncoming.setToggleOff();
            } else {
                mTgIncoming.setToggleOn();
            }
        } else if (type == NotifySettingPresenter.emailType) {
            if (mTgMessage.isChecked()) {
                mTgMessage.setToggleOff();
            } else {
                mTgMessage.setToggleOn();
            }
        }
    }

    @OnClick(R.id.ll_notify_sit)
    public void onSedentaryReminder(View v) {
        if (checkConnected()) {
            SRActivity.startActivity(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notify_c06;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * use the incoming alert
     *
     * @param v the toggle view wrapper
     */
    @OnClick(R.id.ll_incoming)
    void onWrapperIncoming(View v) {
        // Row taps are forwarded to the toggle so that its ToggleListener runs, and with it the
        // connection check and the debounced post.
        mTgIncoming.performClick();
    }

    /**
     * use the email alert
     *
     * @param v the toggle view wrapper
     */
    @OnClick(R.id.ll_email)
    void onWrapperEmail(View v) {
        mTgMessage.performClick();
    }

    /**
     * use the disconnect reminder
     *
     * @param v the toggle view wrapper
     */
    @OnClick(R.id.ll_disconnect)
    void onWrapperDisconnect(View v) {
        mTgDisconnect.performClick();
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init, because init registers listeners on the toggles.
        ButterKnife.bind(this);
        init();
        afterInit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // show() logs the read settings and the app's permissions and schedules a log upload.
            // Any exception is only printed, so stopping the activity cannot fail here.
            presenter.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the value given to NotifyAppActivity.start. On RESULT_OK the presenter
        // takes its settings list from NotifyRegistry.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.hide();
    }

    private void init() {
        // The constructor may already call onStatusChanged when there is no device, and refresh
        // then returns at once for the same reason. Otherwise refresh starts the reads whose
        // callbacks paint the toggles.
        presenter = new NotifySettingPresenter(this, this);
        presenter.refresh();
        mTgIncoming.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                onIncomingToggled(on);
            }
        });
        mTgMessage.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                onMessageToggled(on);
            }
        });
        mTgDisconnect.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                onDisconnectToggled(on);
            }
        });
    }

    private void onDisconnectToggled(boolean on) {
        // When the screen cannot act, the toggle is set back to its earlier state: a tap that
        // turned it on is undone with setToggleOff, and the reverse.
        if (checkConnected()) {
            postDisconnect(on);
        } else {
            if (on) {
                mTgDisconnect.setToggleOff();
            } else {
                mTgDisconnect.setToggleOn();
            }
        }
    }

    private void onMessageToggled(boolean on) {
        if (checkConnected()) {
            // The value is posted before the permission request, so the device write goes out even
            // if SMS permission is later refused. A refusal then posts false.
            postMessage(on);
            if (on) {
                requestSmsPermission();
            }
        } else {
            if (on) {
                mTgMessage.setToggleOff();
            } else {
                mTgMessage.setToggleOn();
            }
        }
    }

    private void onIncomingToggled(boolean on) {
        if (checkConnected()) {
            // The value is posted before permissions are asked for; a later refusal only changes
            // the toggle, not the device.
            postIncoming(on);
            if (on) {
                requestCallPermissions();
            }
        } else {
            if (on) {
                mTgIncoming.setToggleOff();
            } else {
                mTgIncoming.setToggleOn();
            }
        }
    }

    private void afterInit() {
    }

    /**
     * the disconnect reminder thread
     */
    private class DisconnectThread extends Thread {
        private final boolean value;

        /**
         * constructor
         *
         * @param value the status value
         */
        public DisconnectThread(boolean value) {
            this.value = value;
        }

        @Override
        public void run() {
            if (presenter != null) {
                presenter.setSilent(value);
            }
        }
    }

    /**
     * the message thread
     */
    private class MessageThread extends Thread {
        private final boolean value;

        /**
         * constructor
         *
         * @param value checked status
         */
        public MessageThread(boolean value) {
            this.value = value;
        }

        @Override
        public void run() {
            if (presenter != null) {
                presenter.setSound(value);
            }
        }
    }

    /**
     * the incoming reminder thread
     */
    private class IncomingThread extends Thread {
        private final boolean value;

        /**
         * constructor
         *
         * @param value the checked status
         */
        public IncomingThread(boolean value) {
            this.value = value;
        }

        @Override
        public void run() {
            if (presenter != null) {
                presenter.setVibrate(value);
            }
        }
    }
}
