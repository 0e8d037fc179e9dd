/*
 * Runs the pairing screen for one device. onCreate reads the AddDeviceModel extra, picks a
 * presenter from the device type held in MemoryStore, and sets up a ten-second timer and the
 * Bluetooth permission view. Tapping next calls presenter.onRetry, and the presenter answers
 * through the DeviceListView callbacks. setAdapter creates the AddDeviceListBox, refreshList stops
 * the timer and scan and shows that box, the connect callbacks repaint the status and swap
 * btn_next's listener, and the save callbacks store deviceModel and paired. goToNextStep then
 * opens the naming or colour screen and finishes this one.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.widget.AddDeviceListBox;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.adapter.DeviceListAdapter;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import app.device2.AddDevicePresenterApi;
import app.device2.City2WatchPresenter;
import app.device2.CityScale;
import app.device2.DeviceListView;
import app.device2.Life2Scale;
import app.device2.LifeScale;
import app.device2.LizPlusPresenter;
import app.device2.Mate2Scale;
import app.device2.MateScale;

import app.util.TimeoutHandler;

import app.memory.MemoryStore;

import java.util.List;

import rebus.permissionutils.PermissionEnum;

import com.syveria.ble.LeManager;

public class AddDeviceTipActivity extends BaseDialogPlusActivity implements DeviceListView {

    @BindView(R.id.iv_watch)
    ImageView ivWatchIcon;
    @BindView(cn.pritenix.life.R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.tv_desc)
    TextView mTvStatus;
    @BindView(R.id.bleAuthView)
    DeviceBleAuthView bleAuthView;
    @BindView(R.id.tv_trouble)
    TextView mTvTrouble;

    /**
     * Icon resource and one-line name taken from the intent's model; shown in ivWatchIcon and
     * reused as the list box's logo and title.
     */
    private int deviceImage;
    private String deviceText;

    private AddDeviceModel addDeviceModel;
    private AddDevicePresenterApi presenter;
    private DeviceModel deviceModel;
    private DeviceTypeName deviceType;

    private AddDeviceListBox deviceListBox;

    /**
     * Runs from startPairing until refreshList; on expiry it only reveals the troubleshooting link
     * and does not stop pairing.
     */
    private TimeoutHandler timeoutTimer;
    /**
     * True after showSaveSuccess and false after showSaveFailed; the list box's onDismiss reads it
     * to decide whether to offer "try again".
     */
    private boolean paired;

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
     * The timer starts before the presenter null check, so the trouble link still appears after
     * ten seconds even with no presenter to answer.
     */
    private void startPairing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
        timeoutTimer.startTimer();
        if (presenter != null) {
            presenter.onRetry();
        }
    }

    private void hideDeviceListBox() {
        if (deviceListBox != null) {
            deviceListBox.dismissAlert();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_device_tip;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Scanning stops on every pause and is not restarted by onResume, which only rechecks
        // Bluetooth authorization; a new scan needs another tap on next.
        if (presenter != null) {
            presenter.stopScan();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (bleAuthView != null) {
            bleAuthView.checkAuth();
        }
    }

    /**
     * Used by the exit dialog and by the retry listener set in showConnectFailed. presenter is used
     * here without a null check.
     */
    private void cancelPairing() {
        presenter.onPause();
        finish();
    }

    private void initPresenter() {
        // The type is read from MemoryStore rather than from the intent's model; initViews and
        // goToNextStep branch on this same value.
        deviceType = MemoryStore.getInstance().getDeviceType();
        // Each listed type maps to one presenter; LIFE2 and LIFE2_PLUS share Life2Scale, and MATE2
        // and MATE2_PLUS share Mate2Scale.
        switch (deviceType) {
            case WATCH_C06:
                presenter = new CityScale();
                break;
            case WATCH_C03:
                presenter = new LifeScale();
                break;
            case WATCH_M01:
                presenter = new MateScale();
                break;
            case WATCH_LIFE2:
            case WATCH_LIFE2_PLUS:
                presenter = new Life2Scale();
                break;
            case WATCH_MATE2:
            case WATCH_MATE2_PLUS:
                presenter = new Mate2Scale();
                break;
            case WATCH_CITY2:
                presenter = new City2WatchPresenter();
                break;
            case BOTTLE_LIZ_PLUS:
                presenter = new LizPlusPresenter();
        }
        // From here on the presenter reports to this activity's DeviceListView methods; the add
        // model is handed over only after the view is attached.
        presenter.attachView(this);
        presenter.addScaleModel(addDeviceModel);
    }

    /**
     * Set on btn_next by showConnectFailed, so "try again" pauses the presenter and closes this
     * screen rather than starting a new scan.
     */
    private void onRetryClicked(View view) {
        cancelPairing();
    }

    /**
     * Set on btn_next by showConnected; goToNextStep also finishes this screen.
     */
    private void onNextAfterPaired(View view) {
        goToNextStep();
    }

    private void initViews() {
        // 10 * 1000 = 10,000 ms.
        timeoutTimer = new TimeoutHandler(10 * 1000);
        timeoutTimer.setListener(new TimeoutHandler.TimeoutListener() {
            @Override
            public void onTimeout() {
                mTvTrouble.setVisibility(View.VISIBLE);
            }
        });

        ivWatchIcon.setImageResource(deviceImage);

        // Only the Liz Plus bottle replaces the layout's status text here.
        if (DeviceTypeName.BOTTLE_LIZ_PLUS == deviceType) {
            SydalioHelper.setText(mTvStatus, R.string.setup_liz_detection_text);
        }

        // bleAuthListener is a field initializer, so it is already built when onCreate reaches
        // this line.
        bleAuthView.setBleAuthResult(bleAuthListener);
    }

    /**
     * Clicks arrive through the generated binding. showConnectFailed and showConnected later
     * replace btn_next's listener, so after either one a click on it goes to onRetryClicked or
     * onNextAfterPaired, not startPairing.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_next, R.id.tv_trouble})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.btn_next:
                startPairing();
                break;
            case R.id.tv_trouble:
                WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.setup_troubleshooting), SydalioHelper.getString(this, R.string.faq_link));
                break;
        }
    }

    private void showExitDialog() {
        showAlertBackDialog(new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                cancelPairing();
            }
        });
    }

    /**
     * Does nothing until setAdapter has created the list box, even if a presenter exists.
     */
    private void stopDeviceScan() {
        if (deviceListBox != null && presenter != null) {
            presenter.stopScan();
        }
    }

    /**
     * showSaveSuccess passes false: the box shows its complete state and later runs goToNextStep
     * through its delayed task. showSaveFailed passes true: the box shows complete and is then
     * dismissed at once.
     */
    private void onDeviceFound(boolean success) {
        if (deviceListBox != null) {
            deviceListBox.showCompleteState();
            if (success) {
                hideDeviceListBox();
            } else {
                deviceListBox.runDelayed(() -> goToNextStep());
            }
        }
    }

    private void showDeviceNotFound() {
        if (deviceListBox != null) {
            deviceListBox.showDeviceListState();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void handleIntent() {
        // start() writes this same key; the model must be present because getImg is called on it
        // right after.
        addDeviceModel = (AddDeviceModel) getIntent().getSerializableExtra("extra_key_add_device_model");
        deviceImage = addDeviceModel.getImg();
        deviceText = addDeviceModel.getTextSingleLine();
    }

    private void showSingleDevice() {
        if (deviceListBox != null) {
            deviceListBox.showReadyState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ServiceAction));
        // Order matters: initPresenter needs addDeviceModel from handleIntent, and initViews needs
        // deviceImage and the deviceType that initPresenter sets.
        handleIntent();
        initPresenter();
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once presenter is cleared, the list box's null-guarded callbacks do nothing if they fire
        // after destruction.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    public static void start(Context context, AddDeviceModel model) {
        Intent intent = new Intent(context, AddDeviceTipActivity.class);
        intent.putExtra("extra_key_add_device_model", model);
        context.startActivity(intent);
    }

    /**
     * With no saved deviceModel this only finishes. C03, C06 and M01 go to the naming screen with
     * the icon. The Liz Plus bottle is given Normal size and goes to the colour screen. Every
     * other type goes straight to the colour screen.
     */
    private void goToNextStep() {
        if (deviceModel != null) {
            if (deviceType == DeviceTypeName.WATCH_C03 || deviceType == DeviceTypeName.WATCH_C06 || deviceType == DeviceTypeName.WATCH_M01) {
                AddDeviceNameActivity.startWithIcon(this, deviceModel, deviceImage);
            } else if (deviceType == DeviceTypeName.BOTTLE_LIZ_PLUS) {
                deviceModel.setDeviceSize(DeviceModel.DeviceSize.Normal);
                AddDeviceColorActivity.startWithDevice(this, deviceModel);
            } else {
                AddDeviceColorActivity.startWithDevice(this, deviceModel);
            }
        }
        finish();
    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void setAdapter(DeviceListAdapter adapter) {
        // The box is built once and kept; later calls only swap its adapter, so the title and logo
        // stay those of the intent's model.
        if (deviceListBox == null) {
            deviceListBox = new AddDeviceListBox(this, new AddDeviceListBox.ConnectListener() {
                @Override
                public void onConnect() {
                    if (presenter != null) {
                        presenter.onNextStep();
                    }
                }

                @Override
                public void onDismiss() {
                    if (presenter != null) {
                        presenter.stopScan();
                    }
                    // After a successful save the button stays hidden; otherwise it shows "try
                    // again" with whatever listener btn_next currently holds.
                    if (!paired) {
                        SydalioHelper.setText(mBtnNext, R.string.btn_try_again);
                        mBtnNext.setVisibility(View.VISIBLE);
                    }
                }
            });
            deviceListBox.setTitleText(deviceText);
            deviceListBox.setLogoResource(deviceImage);
        }
        deviceListBox.setDeviceAdapter(adapter);
    }

    @Override
    public void refreshList(List connectionStateModels) {
        // Any list result ends the wait: the timer, spinner and scan all stop.
        timeoutTimer.stopTimer();
        mProgressBar.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.INVISIBLE);
        stopDeviceScan();
        // Exactly one model shows the ready state; zero models, or several such as two nearby
        // scales, show the device list instead.
        if (connectionStateModels.size() == 1) {
            showSingleDevice();
        } else {
            showDeviceNotFound();
        }
        // setAdapter must have run first, since deviceListBox is not null-checked here.
        deviceListBox.showAlert();
    }

    @Override
    public void showAlreadyAdded() {
        hideDeviceListBox();
        showToast(R.string.device_tip_has_added);
    }

    @Override
    public void showConnecting() {
        // Scanning stops once a connection attempt begins, and the box switches to its
        // single-device state.
        if (presenter != null) {
            presenter.stopScan();
        }
        showSingleDevice();
    }

    @Override
    public void showConnectFailed() {
        mProgressBar.setVisibility(View.GONE);
        SydalioHelper.setText(mTvStatus, R.string.pair_status_failed_message);
        SydalioHelper.setText(mBtnNext, R.string.btn_try_again);
        mBtnNext.setVisibility(View.VISIBLE);
        // Replaces the binding's click listener, so from now on btn_next no longer reaches
        // onViewClicked.
        mBtnNext.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void showDisconnected() {
        // Puts the screen back into its pairing look; btn_next keeps the listener the last connect
        // callback set.
        mProgressBar.setVisibility(View.VISIBLE);
        SydalioHelper.setText(mTvStatus, R.string.pair_status_pairing_message);
        SydalioHelper.setText(mBtnNext, R.string.btn_next);
        mBtnNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConnected() {
        mProgressBar.setVisibility(View.GONE);
        SydalioHelper.setText(mTvStatus, R.string.pair_status_paired_message);
        SydalioHelper.setText(mBtnNext, R.string.btn_next);
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnNext.setOnClickListener(this::onNextAfterPaired);
    }

    @Override
    public void showSaveSuccess(DeviceModel model) {
        // deviceModel must be set before onDeviceFound, whose delayed goToNextStep reads it.
        deviceModel = model;
        paired = true;
        onDeviceFound(false);
    }

    @Override
    public void showSaveError() {

    }

    /**
     * deviceModel is set before onDeviceFound, and paired=false lets onDismiss offer "try again".
     */
    @Override
    public void showSaveFailed(DeviceModel model) {
        deviceModel = model;
        paired = false;
        onDeviceFound(true);
    }

    private DeviceBleAuthView.BleAuthResultListener bleAuthListener = new DeviceBleAuthView.BleAuthResultListener() {
        // Asks for the Bluetooth scan, connect and advertise permissions together with both
        // location ones; a refusal only shows a toast, and a grant does nothing further here.
        @Override
        public void onPermissionDenied() {
            // 缺少BT权限
            PermissionEnum[] pes = {PermissionEnum.BLUETOOTH_SCAN,
                    PermissionEnum.BLUETOOTH_CONNECT,
                    PermissionEnum.BLUETOOTH_ADVERTISE,
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION};
            requestPermission(pes, R.string.common_req_ble_permission, new PermissionDialogFragment.PermissionCallback() {
                @Override
                public void onSucceeded(int requestCode, Object data) {
                }

                @Override
                public void onFailed(int requestCode, Object data) {
                    showToast(R.string.add_device_req_bt_permission);
                }
            });
        }

        @Override
        public void onLocationPermissionDenied() {
            // 缺少地理位置权限
            PermissionEnum[] pes = {PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION};
            requestPermission(pes, R.string.common_ble_location_tip, new PermissionDialogFragment.PermissionCallback() {
                @Override
                public void onSucceeded(int requestCode, Object data) {
                }

                @Override
                public void onFailed(int requestCode, Object data) {
                    showToast(R.string.add_device_req_bt_permission);
                }
            });
        }

        @Override
        public void onAuthSuccess() {
        }

        @Override
        public void onBluetoothDisabled() {
            // Asks LeManager to switch Bluetooth on; nothing here waits for the result.
            LeManager.getInstance().openBluetoothLe();
        }

        @Override
        public void onLocationDisabled() {
            // Confirm opens the system location settings; the cancel button has no callback.
            showTwoBtnDialog(SydalioHelper.getString(AddDeviceTipActivity.this, R.string.tip),
                    SydalioHelper.getString(AddDeviceTipActivity.this, R.string.common_ble_location_tip),
                    SydalioHelper.getString(AddDeviceTipActivity.this, R.string.btn_confirm),
                    SydalioHelper.getString(AddDeviceTipActivity.this, R.string.cancel), new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            ActivityUtils.openGpsSetting(mContext);
                        }
                    }, null);
        }
    };

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void onNetError() {
    }
}
