/*
 * Drives one watch's card in the device list. It binds the card's status text, reconnect button,
 * battery view, toggle and three mask overlays, and answers callbacks from the device presenter
 * (read as DeviceScanView) and from an OtaPresenter. The connection status arriving in
 * onStatusChanged decides whether the masks cover the card and whether reconnect is offered, and
 * the stored status later shapes the text that showError writes. Firmware checks all go through
 * startFirmwareUpgrade with a dataType code. The OTA callbacks then chain a confirm dialog, a
 * storage permission request, a wait dialog during the download and one reusable progress dialog
 * during the upgrade, while subclasses decide what the toggle does.
 */
package cn.pritenix.uinew.main.device.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import notification.NotificationPermissionUtils;

import cn.pritenix.app.R;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceStatus;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.BatteryPowerView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.photo.TakePhotoActivity;
import cn.pritenix.uices.main.device.time.TimingTipActivity;
import cn.pritenix.uices.main.profile.setting.wechatsport.KtWechatSportActivity;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.device.view.notify.WatchNotifyActivity;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;
import com.example.noerdenlib.ui.dialog.NdDialogFactory;

import app.prefs2.DataPrefs;

import app.ui.dialog.ProgressDialog;

import app.device4.DeviceDetailView;
import app.device4.DeviceScanView;

import rebus.permissionutils.PermissionEnum;

import app.notify2.FeatureSupport;

import date.DateFormatHelper;

import app.ota2.OtaPresenter;
import app.ota2.OtaView;

import permission.PermissionChecker;

public abstract class BaseWatchDeviceBoxView
        extends BaseDeviceBoxLayout<DeviceBoxFragment, DeviceModel>
        implements DeviceDetailView<DeviceModel>, OtaView {

    @BindView(R.id.v_mask1)
    View vMask1;
    @BindView(R.id.v_mask2)
    View vMask2;
    @BindView(R.id.v_mask3)
    View vMask3;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_conn)
    TextView tvConn;
    @BindView(R.id.v_battery)
    BatteryPowerView batteryPowerView;
    @BindView(R.id.tb_box2)
    ToggleButton tbBox2;
    @BindView(R.id.tv_box2)
    TextView tvBox2;
    @BindView(R.id.icon_box3)
    TextView iconBox3;
    @BindView(R.id.tv_box3)
    TextView tvBox3;

    /**
     * Last status given to onStatusChanged, and null before the first call, so showError adds the
     * not-connected line only after a DISCONNECTED status has been reported.
     */
    private DeviceStatus deviceStatus;
    /**
     * Upgrade progress dialog, built lazily by showUpgradeDialog and then kept and reused; it is
     * never set back to null in this class.
     */
    private ProgressDialog progressDialog;

    /**
     * Never assigned in this class; while it is null, startFirmwareUpgrade returns without doing
     * anything.
     */
    protected OtaPresenter upFWPresenter;


    public BaseWatchDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment vp, DeviceModel d) {
        super(activity, vp, d);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_box_watch;
    }

    /**
     * Fills the card's name and colour icon from the device model and wires the two interactive
     * controls; a reconnect tap is ignored while no presenter is attached.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();

        setName(device.getTag_name());
        setIcon(DeviceUtils.getInstance().getColorResIdForCode(device.getColor()));

        tvConn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    getPresenter().connect();
                }
            }
        });

        //设置
        tbBox2.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                onToggleSwitched(isOn);
            }
        });
    }

    /**
     * Receives the toggle's new state; each subclass decides what the switch controls.
     */
    protected abstract void onToggleSwitched(boolean isOn);

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        super.onMenuAction(position, item);

        // Menu types other than the three below are left to the superclass call above.
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();

        if (BottomMenuBoxAdapter.BottomMenuItemType.CALIBRATION_TIME == type) {
            if (presenter != null) {
                getPresenter().hideLoading();
            }
        } else if (BottomMenuBoxAdapter.BottomMenuItemType.UPDATE_FIRMWARE == type) {
            // dataType 1 marks a check started from the menu: it skips the time throttle in
            // startFirmwareUpgrade, and if no update exists, showUpdateCheckResult shows the
            // presenter's message as a toast.
            startFirmwareUpgrade(device, 1);
        } else if (BottomMenuBoxAdapter.BottomMenuItemType.WE_RUN == type) {
            openWeRunSport();
        }
    }


    /**
     * Casts the inherited presenter on every call, so this throws ClassCastException if the
     * presenter does not implement DeviceScanView.
     */
    protected DeviceScanView getPresenter() {
        return (DeviceScanView) presenter;
    }

    protected OtaPresenter getUpFWPresenter() {
        return upFWPresenter;
    }

    /**
     * The device id is also the key the firmware check throttle stores its time under.
     */
    @Override
    public String getViewId() {
        return device.getDevice_id();
    }

    @Override
    public void setLoading(boolean isLoading) {
        dialogActivity.showRedAlertQueryDialog(R.string.dialog_bluetooth_music_tip, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                ActivityUtils.openBluetoothSetting(dialogActivity);
            }
        });
    }


    @Override
    public void onDataRefresh() {
        dialogActivity.showAlertMsgDialog(R.string.NDLocalized_8039);
    }

    @Override
    public void onSyncFinished() {
        dialogActivity.showRedAlertQueryDialog(R.string.dialog_bluetooth_unbond_tip, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                ActivityUtils.openBluetoothSetting(dialogActivity);
            }
        });
    }

    @Override
    public void setMeasuring(boolean isMeasuring) {
        setToggle(isMeasuring);
    }

    @Override
    public void showNotConnected() {
        ToastUtils.showToastRes(appContext, R.string.op_device_connect_device_first);
    }

    /**
     * The error string replaces the device's tag name both in the model and on screen; when the
     * last known status is DISCONNECTED, the status line becomes that text, a line break, and the
     * localized not-connected text.
     */
    @Override
    public void showError(String error) {
        device.setTag_name(error);
        setName(error);

        if (deviceStatus == DeviceStatus.DISCONNECTED) {
            String notConnected = SydalioHelper.getString(appContext.getResources(), R.string.txv_not_connected);
            setStatus(device.getTag_name() + "\n" + notConnected);
        }
    }

    @Override
    public void updateProgress(int progress) {
        setBattery(progress);
    }


    @Override
    public void onDeviceStateChanged(DeviceModel deviceModel, final boolean isOn) {
        // All four phone permissions are requested together; a grant tells the presenter it is
        // connecting and then offers notification settings, and a refusal sets connecting to
        // false.
        dialogActivity.requestPermission(
                new PermissionEnum[]{
                        PermissionEnum.CALL_PHONE,
                        PermissionEnum.READ_CALL_LOG,
                        PermissionEnum.PROCESS_OUTGOING_CALLS,
                        PermissionEnum.READ_PHONE_STATE
                },

                R.string.f_device_req_phone_fail, new PermissionDialogFragment.PermissionCallback() {
                    @Override
                    public void onSucceeded(int requestCode, Object requestData) {
                        getPresenter().setConnecting(true);

                        //添加通知栏权限申请
                        checkNotificationPermission();
                    }

                    @Override
                    public void onFailed(int requestCode, Object requestData) {
                        getPresenter().setConnecting(false);
                    }
                });
    }

    /**
     * Does nothing when FeatureSupport reports no support or notifications are already enabled;
     * otherwise, confirming the red query dialog opens the system notification settings.
     */
    private void checkNotificationPermission() {
        if (FeatureSupport.isSupported()) {
            final boolean notificationEnabled = NotificationPermissionUtils.areNotificationsEnabled(appContext);
            if (!notificationEnabled) {
                dialogActivity.showRedAlertQueryDialog(R.string.setting_notification_permission, new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        NotificationPermissionUtils.openNotificationSettings(dialogActivity);
                    }
                });
            }
        }
    }


    @Override
    public void onDeviceUpdatedDetail(DeviceModel deviceModel) {
        // Camera permissions come from AppUtils; showLoading is called only after a grant, and a
        // refusal is silently ignored.
        PermissionEnum[] requestPermissions = AppUtils.getCameraPermissions();
        dialogActivity.requestPermission(requestPermissions, R.string.device_f_req_take_photo_permission, new PermissionDialogFragment.PermissionCallback() {
            @Override
            public void onSucceeded(int requestCode, Object requestData) {
                getPresenter().showLoading();
            }

            @Override
            public void onFailed(int requestCode, Object requestData) {
            }
        });
    }

    @Override
    public void onSignalChanged(DeviceModel deviceModel, int dataType) {
        // Passes the presenter's dataType straight through, so a value of 2 here is subject to the
        // throttle in startFirmwareUpgrade.
        startFirmwareUpgrade(deviceModel, dataType);
    }

    /**
     * Only dataType 2 is throttled: it goes ahead only when DataPrefs says the last check for this
     * device id has expired, and it records the new check time before asking for updates. A second
     * type-2 call therefore returns early until DataPrefs reports expiry again. Types 1 and 3
     * always reach checkForUpdate while upFWPresenter is set. Example: two type-2 calls in a row
     * for one device give a single check, and a type-1 call right after them still checks.
     */
    public void startFirmwareUpgrade(final DeviceModel deviceModel, int dataType) {
        if (upFWPresenter != null) {
            if (2 == dataType) {
                String sn = deviceModel.getDevice_id();
                boolean isExpired = DataPrefs.isFwCheckExpired(sn);
                if (!isExpired) {
                    return;
                }
                DataPrefs.updateFwCheckTime(sn);
            }

            getUpFWPresenter().checkForUpdate(deviceModel, dataType);
        }
    }

    @Override
    public void showWarning(final String message) {
        // Posted to the UI thread because dialogs must be touched there; the progress dialog is
        // closed first so the warning is not shown on top of it.
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissUpgradeDialog();
                dialogActivity.showAlertMsgDialog(message);
            }
        });
    }

    @Override
    public void onUpgradeStart() {
        // Confirming the DFU hint restarts the check with dataType 3, which makes
        // showUpdateCheckResult skip its own confirmation and go straight to the storage
        // permission request.
        dialogActivity.showAlertMsgDialog(R.string.ota_dfu_hint, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                startFirmwareUpgrade(device, 3);
            }
        });
    }


    @Override
    public void showDownloading() {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The wait dialog shown here is hidden only by showDownloadFailed or
                // onDownloadComplete.
                dialogActivity.showWaitDialog();
            }
        });
    }

    @Override
    public void showDownloadProgress(int progress) {

    }


    @Override
    public void showDownloadFailed(final String error) {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogActivity.hideWaitDialog();
                dialogActivity.showAlertMsgDialog(error);
            }
        });
    }

    @Override
    public void refreshDevices() {
        // Opens the upgrade progress dialog on the UI thread, or reopens it, since
        // showUpgradeDialog resets the progress to 0 each time.
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUpgradeDialog();
            }
        });

    }

    @Override
    public void updateUpgradeProgress(final int progress) {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUpgradeProgress(progress);
            }
        });
    }

    /**
     * A progress update can arrive before refreshDevices, so the dialog is created here if
     * needed. show() runs on every update, which brings back a dialog that was dismissed.
     */
    private void showUpgradeProgress(int progress) {
        if (progressDialog == null) {
            showUpgradeDialog();
        }
        if (progressDialog != null) {
            // This matches the finishing check in showUpgradeDialog, so no progress is pushed to a
            // dialog whose activity is closing.
            if (dialogActivity.isFinishing()) {
                return;
            }
            progressDialog.updateProgress(progress);
            progressDialog.show();
        }
    }

    @Override
    public void showUpgradeSuccess(final String alert, String version) {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is dismissed before the success alert so only the alert
                // remains; the version argument is not displayed.
                dismissUpgradeDialog();
                dialogActivity.showAlertMsgDialog(alert);
            }
        });
    }

    @Override
    public void onDownloadComplete() {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogActivity.hideWaitDialog();
            }
        });
    }

    @Override
    public void startActivity(DeviceModel deviceModel, Class activity) {
        // The model goes into a Bundle under "extra_key_device_model", and that Bundle goes into
        // the Intent under "bundle", so the started screen must read both keys in that order;
        // putSerializable requires DeviceModel to be Serializable.
        Intent intent = new Intent(this.activity, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_key_device_model", deviceModel);
        intent.putExtra("bundle", bundle);
        this.activity.startActivity(intent);
    }

    @Override
    public void onDeviceRemoved(DeviceModel deviceModel) {
        TakePhotoActivity.start(activity, deviceModel);
    }

    @Override
    public void openDeviceHome(DeviceModel deviceModel) {
        WatchNotifyActivity.start(activity, deviceModel);
    }

    @Override
    public void onDeviceAdded(DeviceModel deviceModel) {
        TimingTipActivity.launch(this.activity, deviceModel);
    }

    @Override
    public void showUpdateCheckResult(final boolean hasUpdate, final String alert, final int dataType) {
        // dataType picks the follow-up. With an update, type 3 (already confirmed through the DFU
        // hint) goes straight to the storage request, while every other type asks first with the
        // blue dialog. Without an update, only type 1, the menu check, shows the alert as a long
        // toast, so throttled type-2 checks stay silent.
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasUpdate) {
                    if (3 == dataType) {
                        requestStoragePermission();
                    } else {
                        dialogActivity.showBlueAlertQueryDialog(R.string.hint_update_watch, new Alert.AlertCallback() {
                            @Override
                            public void onConfirm() {
                                requestStoragePermission();
                            }
                        });
                    }
                } else if (1 == dataType) {
                    ToastUtils.showLongToast(appContext, alert);
                }
            }
        });

    }


    /**
     * Storage permission gates the download: a grant calls startDownloadIfIdle, and a refusal does
     * nothing and is not retried here.
     */
    private void requestStoragePermission() {
        PermissionEnum[] requestPermissions = AppUtils.getStoragePermissions();
        dialogActivity.requestPermission(requestPermissions, R.string.req_permission_w_sd_fail, new PermissionDialogFragment.PermissionCallback() {
            @Override
            public void onSucceeded(int requestCode, Object requestData) {
                upFWPresenter.startDownloadIfIdle();
            }

            @Override
            public void onFailed(int requestCode, Object requestData) {
            }
        });
    }

    @Override
    public void showToast(String message) {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(appContext, message);
            }
        });
    }

    @Override
    public void showRequestError(final String error) {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongToast(appContext, error);
            }
        });
    }

    @Override
    public void onConnectResult(DeviceModel deviceModel, final boolean isOn) {
        // The scan flag changes only if the user confirms; dismissing the dialog leaves it as it
        // was.
        dialogActivity.showRedAlertQueryDialog(R.string.dialog_bluetooth_sleep_query, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                getPresenter().setScanning(isOn);
            }
        });
    }

    @Override
    public void showFailure(String errorMsg) {
        dialogActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogActivity.showAlertMsgDialog(errorMsg);
            }
        });
    }

    @Override
    public void showLoading(String loadingMsg) {
    }


    /**
     * Stores the status for showError, then maps it to the card state. CONNECTED removes the masks
     * and re-enables the toggle, leaving reconnect visibility as it was. BLE_OFF or CONNECTING
     * masks the card and hides reconnect. DISCONNECTED and every unlisted status mask the card and
     * show reconnect, and DISCONNECTED also puts the device's tag name on a line above the status
     * text.
     */
    @Override
    public void onStatusChanged(DeviceStatus status) {
        deviceStatus = status;
        String connState = DateFormatHelper.getInstance().getStatusText(appContext, status);
        setStatus(connState);

        if (DeviceStatus.CONNECTED == status) {
            setMask(false);
        } else if (DeviceStatus.PAIRING == status
                || DeviceStatus.PAIRED == status) {
            // Pairing states leave the mask and the reconnect button as they are.
        } else if (DeviceStatus.BLE_OFF == status
                || DeviceStatus.CONNECTING == status) {
            setReconnect(false);
            setMask(true);
        } else {
            if (DeviceStatus.DISCONNECTED == status) {
                setStatus(device.getTag_name() + "\n" + connState);
            }

            setReconnect(true);
            setMask(true);
        }
    }


    @Override
    public boolean checkPermissions(PermissionEnum... permissions) {
        return PermissionChecker.hasPermissions(appContext, permissions);
    }


    public void setReconnect(boolean isVisible) {
        // GONE rather than INVISIBLE, so the button gives up its layout space while hidden.
        tvConn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setStatus(String message) {
        tvStatus.setText(message);
    }

    public void setBattery(int power) {
        batteryPowerView.setPower(power, true);
    }

    public void setToggle(boolean isOn) {
        if (isOn) {
            tbBox2.setToggleOn();
        } else {
            tbBox2.setToggleOff();
        }
    }

    public void setText2(int resId) {
        SydalioHelper.setText(tvBox2, resId);
    }


    public void setText3(int resId) {
        SydalioHelper.setText(tvBox3, resId);
    }

    public void setIcon3(String icon) {
        iconBox3.setText(icon);
    }

    /**
     * All three overlays share one visibility. Masking also switches the toggle off and disables
     * it; unmasking only re-enables it, so it stays off until setToggle or the user turns it on.
     */
    public void setMask(boolean enabled) {
        vMask1.setVisibility(enabled ? View.VISIBLE : View.GONE);
        vMask2.setVisibility(enabled ? View.VISIBLE : View.GONE);
        vMask3.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if (enabled) {
            tbBox2.setEnabled(false);
            tbBox2.setToggleOff();
        } else {
            tbBox2.setEnabled(true);
        }
    }

    /**
     * Both dialog methods are synchronized. The dialog is built once and then reused. It cannot be
     * cancelled by back or an outside tap. Its button releases upFWPresenter.
     */
    private synchronized void showUpgradeDialog() {
        if (progressDialog == null) {
            progressDialog = (ProgressDialog) NdDialogFactory.create(dialogActivity, NdDialogFactory.NdDialogType.PROGRESSBAR_B);
            progressDialog.createBuilder(SydalioHelper.getString(appContext.getResources(), R.string.acty_setting_upgrading))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setOnCancelListener(null)
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upFWPresenter.release();
                        }
                    });
        }
        // Every call, including reuse of an existing dialog, resets the progress to 0 before
        // showing.
        progressDialog.updateProgress(0);
        // Showing a dialog for a finishing activity can fail with a window token error, so show()
        // is skipped, but the built dialog is still kept for later calls.
        if (dialogActivity.isFinishing()) {
            return;
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never built; while the activity is finishing, dismiss is
     * skipped and the dialog stays referenced.
     */
    private synchronized void dismissUpgradeDialog() {
        if (progressDialog == null) {
            return;
        }
        if (dialogActivity.isFinishing()) {
            return;
        }
        progressDialog.dismiss();
    }

    private void openWeRunSport() {
        // Only watches that DeviceUtils.isLife2OrMate2Watch accepts open the sport screen; all
        // others get a short toast.
        boolean isSupport = DeviceUtils.isLife2OrMate2Watch(device);
        if (isSupport) {
            KtWechatSportActivity.launch(activity, device);
        } else {
            ToastUtils.showShortToast(activity, SydalioHelper.getString(activity, R.string.only_support_life2_watch));
        }
    }


}
