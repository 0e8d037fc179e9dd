/*
 * Runs the first stage of a baby-weighing flow, where the adult's weight is taken on a Bluetooth
 * scale. The arguments read in onCreate choose the scan presenter, which reports back through this
 * fragment's ScaleResultView methods. Each resume asks the auth view to check Bluetooth and
 * location access, and only its onAuthSuccess callback starts the timeout handler and the
 * presenter's loading. A reading switches the screen to a recorded state. After a delay posted on
 * the same handler, the reading is passed to the attaching context, which must implement
 * ScaleResultListener.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sydalio.android.SydalioHelper;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.FragmentBabyWeightStepBinding;
import cn.pritenix.base.BaseVBPermissionFragment;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;
import cn.pritenix.utils.ActivityUtils;

import app.device2.AddDeviceView;
import app.device2.MiBiScanPresenter;
import app.device2.ScaleResultView;
import app.device2.SensoriP1ScanPresenter;
import app.device2.SensoriScanPresenter;

import app.util.TimeoutHandler;

import rebus.permissionutils.PermissionEnum;

import com.syveria.ble.LeManager;

import app.ui.dialog2.DialogUtils;

public class BabyWeighStep1Fragment
        extends BaseVBPermissionFragment<FragmentBabyWeightStepBinding>
        implements ScaleResultView {
    private UserInfoModel userInfo;
    private DeviceModel deviceInfo;
    /**
     * Null when deviceInfo is missing and again after onDestroyView, so every use is null-checked.
     */
    private AddDeviceView bleDevice;

    /**
     * Built with 10000 and an empty timeout listener; it also carries the delayed hand-off posted
     * in showMeasureResult.
     */
    private TimeoutHandler timer;
    private ScaleResultListener listener;

    /**
     * The bundle should hold serializable userInfo and deviceInfo entries under those keys.
     */
    public static BabyWeighStep1Fragment newInstance(Bundle bundle) {
        BabyWeighStep1Fragment fragment = new BabyWeighStep1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentBabyWeightStepBinding createBinding(View view) {
        return FragmentBabyWeightStepBinding.bind(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_baby_weight_step;
    }

    /**
     * onAuthSuccess uses timer without a null check, so setupBleAndTimer must create it here,
     * before onResume triggers the first checkAuth. initDevice relies on the arguments read in
     * onCreate.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDevice();
        setupBleAndTimer();
    }

    @Override
    public void showDevice(Object value) {

    }

    /**
     * Stops the timeout countdown and shows the recorded state at once. It then posts the hand-off
     * on the timer with a delay of 1000, so the message is on screen before the listener hears of
     * it. listener is checked when the runnable runs, not when it is posted.
     */
    @Override
    public void showMeasureResult(ScaleMeasureResult result) {
        timer.stopTimer();
        showAdultRecorded();
        timer.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onScaleResult(result);
                        }
                    }
                },
                1000);
    }

    /**
     * Throws a RuntimeException unless the context implements ScaleResultListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScaleResultListener) {
            listener = (ScaleResultListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userInfo = (UserInfoModel) getArguments().getSerializable("userInfo");
            deviceInfo = (DeviceModel) getArguments().getSerializable("deviceInfo");
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops a hand-off still pending from showMeasureResult. The
     * presenter is detached and nulled so a later onPause or onAuthSuccess skips it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.removeCallbacksAndMessages(null);
        }
        if (bleDevice != null) {
            bleDevice.detachView();
            bleDevice = null;
        }
    }

    /**
     * The presenter is kept, so the next resume can restart it through checkAuth and
     * onAuthSuccess.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bleDevice != null) {
            bleDevice.onDone();
        }
    }

    /**
     * Runs on every resume, including a return from the permission dialog or GPS settings, so
     * access granted there restarts the timer and loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.bleAuthView.checkAuth();
    }

    /**
     * SCALE_SENSORI gets SensoriScanPresenter with the MAC and 16, and SCALE_SENSORI_P1 gets
     * SensoriP1ScanPresenter, which also takes the type and userInfo. Any other type falls to
     * MiBiScanPresenter. attachView(this) routes readings into showMeasureResult.
     */
    private void initDevice() {
        if (deviceInfo != null) {
            DeviceTypeName deviceType = DeviceUtils.getDeviceTypeName(deviceInfo);
            if (DeviceTypeName.SCALE_SENSORI == deviceType) {
                bleDevice = new SensoriScanPresenter(deviceInfo.getMac(), 16);
            } else if (DeviceTypeName.SCALE_SENSORI_P1 == deviceType) {
                bleDevice =
                        new SensoriP1ScanPresenter(deviceType, deviceInfo.getMac(), 16, userInfo);
            } else {
                bleDevice = new MiBiScanPresenter(deviceType, deviceInfo.getMac(), userInfo);
            }
            bleDevice.attachView(this);
        }
    }

    private DeviceBleAuthView.BleAuthResultListener authListener =
            new DeviceBleAuthView.BleAuthResultListener() {
                @Override
                public void onPermissionDenied() {
                    // Asks for the Bluetooth scan, connect and advertise permissions plus both
                    // location ones; success does nothing here and refusal only shows a toast.
                    PermissionEnum[] pes =
                            new PermissionEnum[] {
                                PermissionEnum.BLUETOOTH_SCAN,
                                PermissionEnum.BLUETOOTH_CONNECT,
                                PermissionEnum.BLUETOOTH_ADVERTISE,
                                PermissionEnum.ACCESS_COARSE_LOCATION,
                                PermissionEnum.ACCESS_FINE_LOCATION
                            };
                    requestPermissionWithResId(
                            pes,
                            R.string.common_req_ble_permission,
                            new PermissionDialogFragment.PermissionCallback() {
                                @Override
                                public void onSucceeded(int requestCode, Object params) {}

                                @Override
                                public void onFailed(int requestCode, Object params) {
                                    DialogUtils.showShortToastRes(
                                            context, R.string.add_device_req_bt_permission);
                                }
                            });
                }

                @Override
                public void onLocationPermissionDenied() {
                    // Asks only for the two location permissions, with the location tip as the
                    // request text.
                    PermissionEnum[] pes1 =
                            new PermissionEnum[] {
                                PermissionEnum.ACCESS_COARSE_LOCATION,
                                PermissionEnum.ACCESS_FINE_LOCATION
                            };
                    requestPermissionWithResId(
                            pes1,
                            R.string.common_ble_location_tip,
                            new PermissionDialogFragment.PermissionCallback() {
                                @Override
                                public void onSucceeded(int requestCode, Object params) {}

                                @Override
                                public void onFailed(int requestCode, Object params) {
                                    DialogUtils.showShortToastRes(
                                            context, R.string.add_device_req_bt_permission);
                                }
                            });
                }

                // The timer starts before loading; bleDevice may be null when no device arguments
                // were given.
                @Override
                public void onAuthSuccess() {
                    timer.startTimer();
                    if (bleDevice != null) {
                        bleDevice.onLoading();
                    }
                }

                @Override
                public void onBluetoothDisabled() {
                    LeManager.getInstance().openBluetoothLe();
                }

                // Only confirm has a handler, which opens the GPS settings.
                @Override
                public void onLocationDisabled() {
                    DialogUtils.createBlueAlert(
                                    requireActivity(),
                                    SydalioHelper.getString(BabyWeighStep1Fragment.this, R.string.tip),
                                    SydalioHelper.getString(
                                            BabyWeighStep1Fragment.this,
                                            R.string.common_ble_location_tip),
                                    SydalioHelper.getString(
                                            BabyWeighStep1Fragment.this, R.string.btn_confirm),
                                    SydalioHelper.getString(BabyWeighStep1Fragment.this, R.string.cancel),
                                    new Alert.AlertCallback() {
                                        @Override
                                        public void onConfirm() {
                                            ActivityUtils.openGpsSetting(context);
                                        }
                                    })
                            .show();
                }
            };

    /**
     * listener holds the raw type, so onScaleResult receives the ScaleMeasureResult unchecked.
     */
    public interface ScaleResultListener<T> {
        void onScaleResult(T result);
    }

    /**
     * The screen is set to weighing before the auth callbacks are wired. The timeout listener is
     * empty, so reaching the timeout changes nothing on screen.
     */
    private void setupBleAndTimer() {
        showWeighing();
        binding.bleAuthView.setBleAuthResult(authListener);
        timer = new TimeoutHandler(10000);
        timer.setListener(
                new TimeoutHandler.TimeoutListener() {
                    @Override
                    public void onTimeout() {}
                });
    }

    /**
     * INVISIBLE rather than GONE keeps the result text's space while the spinner runs.
     */
    private void showLoading() {
        binding.vLoading.setVisibility(View.VISIBLE);
        binding.vLoading.startLoading();
        binding.ivFinished.setVisibility(View.GONE);
        binding.tvResult.setVisibility(View.INVISIBLE);
    }

    private void showResult(String result) {
        binding.vLoading.setVisibility(View.GONE);
        binding.ivFinished.setVisibility(View.VISIBLE);
        binding.tvResult.setText(result);
        binding.tvResult.setVisibility(View.VISIBLE);
    }

    /**
     * The Next button stays hidden, since this step moves on only when a reading arrives.
     */
    private void showWeighing() {
        SydalioHelper.setText(binding.tvHead, R.string.baby_weighing_progress_title_1);
        SydalioHelper.setText(binding.tvTip, R.string.baby_weighing_progress_desc_1);
        showLoading();
        binding.btnNext.setVisibility(View.GONE);
    }

    /**
     * Keeps the step-one texts and swaps the spinner for the finished icon and the
     * adult-weight-recorded message.
     */
    private void showAdultRecorded() {
        SydalioHelper.setText(binding.tvHead, R.string.baby_weighing_progress_title_1);
        SydalioHelper.setText(binding.tvTip, R.string.baby_weighing_progress_desc_1);
        showResult(
                SydalioHelper.getString(BabyWeighStep1Fragment.this, R.string.baby_weighing_progress_adult_weight_recorded));
    }

    /**
     * These callbacks are empty, so loading flags, progress and network errors from the presenter
     * leave the screen as it is.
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
