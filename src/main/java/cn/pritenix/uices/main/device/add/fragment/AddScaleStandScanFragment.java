/*
 * Asks the user to stand on a scale while it scans over Bluetooth, then passes the device or
 * measurement it finds to the host activity. onCreate reads the arguments. onActivityCreated
 * builds a scan presenter chosen by device type, then sets the title, spinner and a timeout.
 * onResume checks Bluetooth authorization, and only a successful check starts the timer and the
 * presenter's loading. Results arrive through the ScaleResultView methods, which stop the timer
 * and forward to StandScanListener. onPause stops the timer and calls onDone, and onDestroyView
 * detaches the presenter.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.progress.CircularProgressView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.utils.ActivityUtils;

import app.device2.AddDeviceView;
import app.device2.MiBiScanPresenter;
import app.device2.ScaleResultView;
import app.device2.SensoriP1ScanPresenter;
import app.device2.SensoriScanPresenter;

import app.util.TimeoutHandler;

import rebus.permissionutils.PermissionEnum;

import com.syveria.ble.LeManager;

import com.sydalio.android.SydalioHelper;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link AddScaleStandScanFragment#newInstanceWithDevice} or
 * {@link AddScaleStandScanFragment#newInstanceWithAddModel} factory method to
 * create an instance of this fragment.
 */
public class AddScaleStandScanFragment extends BaseFragment implements ScaleResultView {

    @BindView(R.id.tv_stand)
    TextView mTvTitle;

    @BindView(R.id.tv_trouble)
    TextView mTvTrouble;

    @BindView(R.id.progressBar)
    CircularProgressView progressBar;

    @BindView(R.id.bleAuthView)
    DeviceBleAuthView bleAuthView;

    /**
     * Set in onAttach(Context), which throws if the host does not implement this interface.
     */
    private StandScanListener listener;
    /**
     * Set in onAttach(Activity) by casting the host, and used for the dialogs and permission
     * requests in the Bluetooth auth callbacks.
     */
    private BaseDialogPlusActivity activity;

    /**
     * Present only when the fragment is built with newInstanceWithDevice. The title and presenter
     * logic use it only when addDeviceModel is null.
     */
    @Nullable
    private DeviceModel deviceModel;

    /**
     * Read from "param3" and passed to the Sensori presenters. MiBiScanPresenter is built without
     * it.
     */
    private int scanMode;

    private AddDeviceModel addDeviceModel;

    /**
     * Null before onActivityCreated and after onDestroyView. It also stays null if neither model
     * was supplied.
     */
    private AddDeviceView scanPresenter;
    /**
     * Created in setupScanView and started only in onAuthSuccess. It stays null if setupScanView
     * returns early.
     */
    private TimeoutHandler timeoutTimer;

    public AddScaleStandScanFragment() {
        // Required empty public constructor
    }

    /**
     * @param deviceModel Parameter device
     * @return A new instance of fragment AddScaleStandScanFragment.
     */
    public static AddScaleStandScanFragment newInstanceWithDevice(DeviceModel deviceModel) {
        // Fixes the scan mode at 48 and leaves "param2" unset, so addDeviceModel is null and
        // deviceModel drives the scan.
        AddScaleStandScanFragment fragment = new AddScaleStandScanFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", deviceModel);
        args.putInt("param3", 48);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param addDeviceModel Parameter device
     * @return A new instance of fragment AddScaleStandScanFragment.
     */
    public static AddScaleStandScanFragment newInstanceWithAddModel(AddDeviceModel addDeviceModel, int scanMode) {
        // Leaves "param1" unset, so deviceModel is null and the scan mode comes from the caller.
        AddScaleStandScanFragment fragment = new AddScaleStandScanFragment();
        Bundle args = new Bundle();
        args.putSerializable("param2", addDeviceModel);
        args.putInt("param3", scanMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the device type from addDeviceModel if present, otherwise derives it from deviceModel.
     * If neither yields a type, it finishes the host activity and returns before the timer is
     * created.
     */
    private void setupScanView() {
        DeviceTypeName deviceTypeName = null;
        if (addDeviceModel != null) {
            deviceTypeName = addDeviceModel.getDeviceTypeName();
        } else if (deviceModel != null) {
            deviceTypeName = DeviceUtils.getDeviceTypeName(deviceModel);
        }
        if (deviceTypeName == null) {
            requireActivity().finish();
            return;
        }

        // The Sensori title is the default, covering SCALE_SENSORI and any type not listed. For
        // example, SCALE_MINIMI_P1 shares the Minimi title and SCALE_KILI gets the bimi string.
        int titleRid = R.string.sensori_scan_stand_on_title;
        if (DeviceTypeName.SCALE_MINIMI == deviceTypeName
                || DeviceTypeName.SCALE_MINIMI_P1 == deviceTypeName) {
            titleRid = R.string.minimi_scan_stand_on_title;
        } else if (DeviceTypeName.SCALE_VITA == deviceTypeName) {
            titleRid = R.string.vita_scan_stand_on_title;
        } else if (DeviceTypeName.SCALE_KILI == deviceTypeName) {
            titleRid = R.string.bimi_scan_stand_on_title;
        } else if (DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
            titleRid = R.string.sensori_plus_scan_stand_on_title;
        }

        SydalioHelper.setText(mTvTitle, titleRid);

        progressBar.startLoading();

        // bleAuthListener is initialized with the instance, so it is already set here. Its
        // onAuthSuccess is what starts the scan.
        bleAuthView.setBleAuthResult(bleAuthListener);

        // The timer is only configured here. When it fires, the troubleshooting link appears; a
        // device or measurement arriving first stops it.
        timeoutTimer = new TimeoutHandler(10000);
        timeoutTimer.setListener(new TimeoutHandler.TimeoutListener() {
            @Override
            public void onTimeout() {
                AddScaleStandScanFragment.this.mTvTrouble.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Uses the same source order as setupScanView. A Sensori scale reached through a DeviceModel
     * also gets its MAC address, P1 gets its type and mode, and every other type, null included,
     * gets a MiBiScanPresenter built from the type alone.
     */
    private void initScanPresenter() {
        DeviceTypeName deviceTypeName = null;
        if (addDeviceModel != null) {
            deviceTypeName = addDeviceModel.getDeviceTypeName();
            if (DeviceTypeName.SCALE_SENSORI == deviceTypeName) {
                scanPresenter = new SensoriScanPresenter(scanMode);
            } else if (DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
                scanPresenter = new SensoriP1ScanPresenter(deviceTypeName, scanMode);
            } else {
                scanPresenter = new MiBiScanPresenter(deviceTypeName);
            }
        } else if (deviceModel != null) {
            deviceTypeName = DeviceUtils.getDeviceTypeName(deviceModel);
            if (DeviceTypeName.SCALE_SENSORI == deviceTypeName) {
                scanPresenter = new SensoriScanPresenter(deviceModel.getMac(), scanMode);
            } else if (DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
                scanPresenter = new SensoriP1ScanPresenter(deviceTypeName, scanMode);
            } else {
                scanPresenter = new MiBiScanPresenter(deviceTypeName);
            }
        }

        // With no model at all the presenter stays null, and every later use checks for null.
        if (scanPresenter != null) {
            scanPresenter.attachView(this);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_scale_stand_scan, container, false);
        // Views are bound right after inflation, so the annotated fields are ready by
        // onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_trouble})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_trouble) {
            WebViewActivity.launch(mActivity,
                    SydalioHelper.getString(this, R.string.setup_troubleshooting),
                    SydalioHelper.getString(this, R.string.faq_link));
        }
    }

    /**
     * Stopping the timer keeps the troubleshooting link hidden once a device is found. The device
     * is forwarded as an untyped Object.
     */
    @Override
    public void showDevice(Object device) {
        timeoutTimer.stopTimer();
        if (listener != null) {
            listener.onDataReceived(device);
        }
    }

    @Override
    public void showMeasureResult(ScaleMeasureResult scaleMeasureResult) {
        timeoutTimer.stopTimer();
        if (listener != null) {
            listener.onScaleMeasured(scaleMeasureResult);
        }
    }

    /**
     * The presenter is built before setupScanView, and setupScanView may finish the activity.
     * onResume runs afterwards, and its auth check is what eventually starts the timer.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initScanPresenter();
        setupScanView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the host is not a BaseDialogPlusActivity.
        this.activity = (BaseDialogPlusActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves the matching model null and scanMode at 0.
        if (getArguments() != null) {
            deviceModel = (DeviceModel) getArguments().getSerializable("param1");
            addDeviceModel = (AddDeviceModel) getArguments().getSerializable("param2");
            scanMode = getArguments().getInt("param3");
        }
    }

    @Override
    public void onDestroyView() {
        // The spinner animation stops before the view is torn down. The presenter is detached
        // afterwards and dropped, so no result reaches this view later.
        progressBar.stopAnimation();
        super.onDestroyView();

        if (this.scanPresenter != null) {
            scanPresenter.detachView();
            scanPresenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer and ends the scan on every pause. The next onResume re-checks
        // authorization, and a success restarts both.
        if (timeoutTimer != null) {
            timeoutTimer.stopTimer();
        }
        if (scanPresenter != null) {
            scanPresenter.onDone();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bleAuthView != null) {
            bleAuthView.checkAuth();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement StandScanListener throws a RuntimeException.
        if (context instanceof StandScanListener) {
            listener = (StandScanListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Receives the outcome of DeviceBleAuthView.checkAuth. onAuthSuccess is the only place in this
     * class that starts the timeout and the presenter's loading.
     */
    private DeviceBleAuthView.BleAuthResultListener bleAuthListener = new DeviceBleAuthView.BleAuthResultListener() {
        @Override
        public void onAuthSuccess() {
            timeoutTimer.startTimer();
            if (scanPresenter != null) {
                scanPresenter.onLoading();
            }
        }

        @Override
        public void onBluetoothDisabled() {
            // Only asks for Bluetooth to be turned on. Scanning waits for a later auth check to
            // succeed.
            LeManager.getInstance().openBluetoothLe();
        }

        @Override
        public void onLocationDisabled() {
            // Confirming opens the location settings; cancelling has no callback.
            activity.showTwoBtnDialog(
                    SydalioHelper.getString(activity, R.string.tip),
                    SydalioHelper.getString(activity, R.string.common_ble_location_tip),
                    SydalioHelper.getString(activity, R.string.btn_confirm),
                    SydalioHelper.getString(activity, R.string.cancel), new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            ActivityUtils.openGpsSetting(mContext);
                        }
                    }, null);
        }

        @Override
        public void onPermissionDenied() {
            // Requests the full Bluetooth and location set whatever the SDK version. A grant does
            // nothing here, and a denial shows a toast.
            PermissionEnum[] sdk31PermissionEnums = new PermissionEnum[]{
                    PermissionEnum.BLUETOOTH_SCAN,
                    PermissionEnum.BLUETOOTH_CONNECT,
                    PermissionEnum.BLUETOOTH_ADVERTISE,
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION
            };
            activity.requestPermission(sdk31PermissionEnums, R.string.common_req_ble_permission, new PermissionDialogFragment.PermissionCallback() {
                @Override
                public void onSucceeded(int requestCode, Object data) {
                }

                @Override
                public void onFailed(int requestCode, Object data) {
                    showToastRes(R.string.add_device_req_bt_permission);
                }
            });
        }

        @Override
        public void onLocationPermissionDenied() {
            PermissionEnum[] permissionEnums = new PermissionEnum[]{
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION
            };
            // Location-only request. As above, a grant does nothing here and a denial shows the
            // Bluetooth permission toast.
            int msgRes = R.string.common_ble_location_tip;

            activity.requestPermission(permissionEnums, msgRes, new PermissionDialogFragment.PermissionCallback() {
                @Override
                public void onSucceeded(int requestCode, Object data) {
                }

                @Override
                public void onFailed(int requestCode, Object data) {
                    showToastRes(R.string.add_device_req_bt_permission);
                }
            });
        }
    };

    /**
     * T is whatever object the presenter passes to showDevice. The fragment holds the listener
     * without a type argument, so no check on T is made.
     */
    public interface StandScanListener<T> {
        void onDataReceived(T device);

        void onScaleMeasured(ScaleMeasureResult scaleMeasureResult);
    }

    /**
     * The spinner is started in setupScanView and is not driven by the presenter, so these
     * presenter callbacks are ignored.
     */
    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void onNetError() {
    }
}
