/*
 * Input step of the scale Wi-Fi setup that shows its title bar and blocks moving on until
 * permissions, location services and Bluetooth are all ready. checkPermissions calls
 * checkLocationPermission first and checks Bluetooth only if that returns true. Either check
 * returns false while something is still missing. When a permission is granted later, the flow
 * continues through a callback that runs checkGpsEnabled, not through the return value.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.uices.main.device.bpm.config.Step3CfgInputFragment;

import com.sydalio.android.SydalioHelper;

import rebus.permissionutils.PermissionEnum;

import ble.manager.BleManagerFacade;
import com.syveria.ble.LeManager;

import permission.PermissionChecker;

public class AddScaleCfgInputFragment extends Step3CfgInputFragment {

    @BindView(R.id.ctv_title)
    CustomTitleView customTitleView;

    public static AddScaleCfgInputFragment newInstance() {
        AddScaleCfgInputFragment fragment = new AddScaleCfgInputFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean checkPermissions() {
        if (checkLocationPermission()) {
            // Bluetooth is checked only after the location check has passed. If Bluetooth is off,
            // this shows a toast, asks the stack to turn it on and returns false, so the user has
            // to try again.
            if (!BleManagerFacade.getInstance().isBluetoothEnabled(getContext())) {
                ToastUtils.showShortToast(getContext(), SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.txt_open_phone_bt));
                LeManager.getInstance().openBluetoothLe();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean checkLocationPermission() {
        // Below API 23 there are no runtime permissions, so this returns true without calling
        // checkGpsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionEnum[] permissionEnums = new PermissionEnum[]{
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION
            };
            int msgRes = cn.pritenix.app.R.string.common_wifi_location_tip;

            // From API 31 the Bluetooth scan, connect and advertise permissions are needed as
            // well, and a different explanation message is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionEnums = new PermissionEnum[]{
                        PermissionEnum.BLUETOOTH_SCAN,
                        PermissionEnum.BLUETOOTH_CONNECT,
                        PermissionEnum.BLUETOOTH_ADVERTISE,
                        PermissionEnum.ACCESS_COARSE_LOCATION,
                        PermissionEnum.ACCESS_FINE_LOCATION
                };
                msgRes = cn.pritenix.app.R.string.common_req_ble_permission;
            }

            // The host activity must be a BaseDialogPlusActivity; any other host makes this cast
            // throw ClassCastException.
            BaseDialogPlusActivity activity = (BaseDialogPlusActivity) requireActivity();
            if (!PermissionChecker.hasPermissions(activity, permissionEnums)) {
                // The request is asynchronous, so this returns false straight away. On a grant it
                // runs checkGpsEnabled but throws away its result, and on a denial it does
                // nothing.
                activity.requestPermission(permissionEnums, msgRes, new PermissionDialogFragment.PermissionCallback() {
                    @Override
                    public void onSucceeded(int requestCode, Object data) {
                        checkGpsEnabled();
                    }

                    @Override
                    public void onFailed(int requestCode, Object data) {

                    }
                });
                return false;
            } else {
                // When the permissions are already held, the result depends only on whether
                // location services are enabled.
                return checkGpsEnabled();
            }
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, by which point the title view has been bound, so the field is not null
        // here.
        customTitleView.setVisibility(View.VISIBLE);
    }

}
