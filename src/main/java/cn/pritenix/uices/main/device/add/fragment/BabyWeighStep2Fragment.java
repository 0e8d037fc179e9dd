/*
 * Shows the second stage of the baby-weighing flow: step-two instructions and icon, with a Next
 * button that calls onNextStep on the attaching context, which must implement NextStepListener. No
 * presenter or timer is created, and both the measurement callbacks and onAuthSuccess are empty,
 * so this step takes no reading. It still runs the Bluetooth and location auth check on every
 * resume. The permission requests, the Bluetooth switch-on and the location alert can therefore
 * all appear here.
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
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;
import cn.pritenix.utils.ActivityUtils;

import app.device2.ScaleResultView;

import rebus.permissionutils.PermissionEnum;

import com.syveria.ble.LeManager;

import app.ui.dialog2.DialogUtils;

public class BabyWeighStep2Fragment
        extends BaseVBPermissionFragment<FragmentBabyWeightStepBinding>
        implements ScaleResultView {
    /**
     * Read from the fragment arguments in onCreate; both stay null when no arguments are set.
     */
    private UserInfoModel userInfo;
    private DeviceModel deviceInfo;
    /**
     * The attaching context, cast in onAttach; the Next button's click handler calls it.
     */
    private NextStepListener listener;

    /**
     * Takes the same bundle as the other steps, with serializable userInfo and deviceInfo entries.
     */
    public static BabyWeighStep2Fragment newInstance(Bundle bundle) {
        BabyWeighStep2Fragment fragment = new BabyWeighStep2Fragment();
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
     * Wires the auth callbacks and the Next button, then fills in the step-two content.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
    }

    /**
     * No-ops: this step ignores devices and readings even though it implements ScaleResultView.
     */
    @Override
    public void showDevice(Object value) {}

    @Override
    public void showMeasureResult(ScaleMeasureResult result) {}

    /**
     * Throws a RuntimeException unless the context implements NextStepListener, so listener is set
     * for every attached instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NextStepListener) {
            listener = (NextStepListener) context;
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
     * Only delegates; this class holds no presenter or pending callback to release.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-checks Bluetooth and location access on each resume; with onAuthSuccess empty, a granted
     * check leads to no further action.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.bleAuthView.checkAuth();
    }

    /**
     * Handles the outcome of checkAuth; set on the auth view in bindListeners.
     */
    private DeviceBleAuthView.BleAuthResultListener authListener =
            new DeviceBleAuthView.BleAuthResultListener() {
                @Override
                public void onPermissionDenied() {
                    // Asks for the three Bluetooth permissions and both location ones under the
                    // Bluetooth rationale string; refusal shows a toast and success does nothing.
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
                    // A location-only request, reusing the same refusal toast text as the
                    // Bluetooth request.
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

                // Empty: granted access starts nothing on this step, unlike the measuring steps.
                @Override
                public void onAuthSuccess() {}

                // Requests through LeManager that Bluetooth be switched on, without waiting for
                // the outcome.
                @Override
                public void onBluetoothDisabled() {
                    LeManager.getInstance().openBluetoothLe();
                }

                // Confirm opens the GPS settings; cancel has no handler.
                @Override
                public void onLocationDisabled() {
                    DialogUtils.createBlueAlert(
                                    requireActivity(),
                                    SydalioHelper.getString(BabyWeighStep2Fragment.this, R.string.tip),
                                    SydalioHelper.getString(
                                            BabyWeighStep2Fragment.this,
                                            R.string.common_ble_location_tip),
                                    SydalioHelper.getString(
                                            BabyWeighStep2Fragment.this, R.string.btn_confirm),
                                    SydalioHelper.getString(BabyWeighStep2Fragment.this, R.string.cancel),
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
     * onNextStep does not use T; listener holds the raw type.
     */
    public interface NextStepListener<T> {
        void onNextStep();
    }

    /**
     * The click handler null-checks listener at click time. showStepTwoContent is what makes the
     * Next button visible, since the shared layout is otherwise used with it hidden.
     */
    private void bindListeners() {
        binding.bleAuthView.setBleAuthResult(authListener);
        binding.btnNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onNextStep();
                        }
                    }
                });
        showStepTwoContent();
    }

    /**
     * Reuses the shared step layout: the spinner and finished icon are made INVISIBLE, and the
     * result text is cleared and set GONE so it takes no space. The Next button becomes the only
     * way forward.
     */
    private void showStepTwoContent() {
        SydalioHelper.setText(binding.tvHead, R.string.baby_weighing_progress_title_2);
        SydalioHelper.setText(binding.tvTip, R.string.baby_weighing_progress_desc_2);
        binding.ivIcon.setImageResource(R.drawable.ic_baby_weigh_2);
        binding.vLoading.setVisibility(View.INVISIBLE);
        binding.ivFinished.setVisibility(View.INVISIBLE);
        binding.tvResult.setText("");
        binding.tvResult.setVisibility(View.GONE);
        binding.btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Empty ScaleResultView callbacks; nothing in this step shows loading, progress or network
     * errors.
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
