/*
 * Gates Bluetooth device setup on runtime permissions, the Bluetooth adapter being on, and
 * location services being on. checkAuth runs these checks in order and stops at the first failure,
 * which writes a matching message into tvDescription, shows this view and fires the matching
 * BleAuthResultListener callback. When all pass, the view hides itself and onAuthSuccess fires.
 * The checks only read state; nothing here requests a permission or switches a service on, so
 * callers react through the listener and call checkAuth again, for example via the next button.
 */
package cn.pritenix.uices.main.device.add.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import device.core.BluetoothState;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;

import com.sydalio.android.SydalioHelper;

import app.util.LocationHelper;

import rebus.permissionutils.PermissionEnum;

import permission.PermissionChecker;

public class DeviceBleAuthView extends BaseViewLayout {
    @BindView(R.ViewId.bav_tv_description)
    FontsTextView tvDescription;
    private BleAuthResultListener authResultListener;
    private Context context;

    public DeviceBleAuthView(Context context) {
        this(context, null);
    }

    public DeviceBleAuthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.include_device_ble_auth;
    }

    @OnClick(R.ViewId.bav_btn_next)
    public void onViewClicked() {
        checkAuth();
    }

    /**
     * The && chain short-circuits, so with permissions granted but Bluetooth off only
     * onBluetoothDisabled fires and location is never checked; the return value lets callers act
     * without a listener.
     */
    public boolean checkAuth() {
        boolean allow = checkPermissions()
                && checkBluetooth()
                && checkLocation();
        if (allow) {
            setVisibility(GONE);
            if (authResultListener != null) {
                authResultListener.onAuthSuccess();
            }
        }
        return allow;
    }

    /**
     * On API 31 and later the three Bluetooth permissions plus both location permissions are
     * required, on API 23 to 30 only the two location permissions, and below API 23, where
     * permissions are granted at install, the check passes.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionEnum[] mPermissions = new PermissionEnum[]{
                    PermissionEnum.BLUETOOTH_SCAN,
                    PermissionEnum.BLUETOOTH_CONNECT,
                    PermissionEnum.BLUETOOTH_ADVERTISE,
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION};

            boolean allow = PermissionChecker.hasPermissions(context, mPermissions);
            if (!allow) {
                SydalioHelper.setText(tvDescription, R.string.common_req_ble_permission);
                setVisibility(VISIBLE);
                if (authResultListener != null) {
                    authResultListener.onPermissionDenied();
                }

            }
            return allow;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionEnum[] mPermissions = new PermissionEnum[]{
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION};

            boolean allow = PermissionChecker.hasPermissions(context, mPermissions);

            if (!allow) {
                SydalioHelper.setText(tvDescription, R.string.common_ble_location_tip);
                setVisibility(VISIBLE);

                if (authResultListener != null) {
                    authResultListener.onLocationPermissionDenied();
                }

            }
            return allow;

        }
        return true;
    }

    /**
     * Location services are only checked on API 23 and later; older versions pass.
     */
    private boolean checkLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final boolean allow = LocationHelper.isLocationEnabled(context);
            if (!allow) {
                SydalioHelper.setText(tvDescription, R.string.common_ble_location_tip);
                setVisibility(VISIBLE);
                if (authResultListener != null) {
                    authResultListener.onLocationDisabled();
                }
            }
            return allow;
        }
        return true;
    }

    private boolean checkBluetooth() {
        final boolean enabled = BluetoothState.isBluetoothEnabled(context);
        if (!enabled) {
            SydalioHelper.setText(tvDescription, R.string.txt_open_phone_bt);
            setVisibility(VISIBLE);
            if (authResultListener != null) {
                authResultListener.onBluetoothDisabled();
            }
        }
        return enabled;
    }


    /**
     * Set this before calling checkAuth; callbacks due while it is null are skipped.
     */
    public void setBleAuthResult(BleAuthResultListener authResultListener) {
        this.authResultListener = authResultListener;

    }

    public interface BleAuthResultListener {
        void onPermissionDenied();

        void onLocationPermissionDenied();

        void onAuthSuccess();

        void onBluetoothDisabled();

        void onLocationDisabled();
    }
}
