/*
 * Lets the user pick a kind of device to add and sends each kind to its own setup screen. The logo
 * view reports the chosen AddDeviceModel, and the switch on its DeviceType decides the next
 * activity. Bottle, watch and scale share AddDeviceActivity. Intimate devices set shared state
 * first and go to the colour screen, and blood pressure monitors go to QR scanning once camera
 * permission is granted.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;
import cn.pritenix.uices.main.device.add.view.AddDeviceLogoView;
import cn.pritenix.uices.main.device.bpm.add.ScanQRActivity;

import com.sydalio.android.SydalioHelper;

import app.glow.repository.GlowRepository;
import app.memory.MemoryStore;

public class DeviceTypeActivity extends BaseDialogPlusActivity {

    @BindView(R.id.logoView)
    AddDeviceLogoView mLogoView;

    /**
     * Must run after the view is bound, because mLogoView is set by binding.
     */
    private void setupLogoClick() {
        mLogoView.setOnDeviceLogoClickListener(new AddDeviceLogoView.OnDeviceLogoClickListener() {
            @Override
            public void onDeviceLogoClick(AddDeviceModel addDeviceModel) {
                DeviceType deviceType = addDeviceModel.getDeviceType();
                switch (deviceType) {
                    case BOTTLE:
                        AddDeviceActivity.start(DeviceTypeActivity.this, addDeviceModel);
                        break;
                    case WATCH:
                        AddDeviceActivity.start(DeviceTypeActivity.this, addDeviceModel);
                        break;
                    case SCALE:
                        AddDeviceActivity.start(DeviceTypeActivity.this, addDeviceModel);
                        break;
                    // Stores INTIMATE_GLOW in MemoryStore and refreshes GlowRepository before
                    // moving on. A fresh DeviceModel is then built with fixed type strings, since
                    // no device record exists yet at this point.
                    case INTIMATE:
                        MemoryStore.getInstance().setDeviceType(DeviceTypeName.INTIMATE_GLOW);
                        GlowRepository.getInstance().refresh();
                        DeviceModel deviceModel = new DeviceModel();
                        deviceModel.setDevice_type("intimate_device");
                        deviceModel.setMarket_type("glow");
                        deviceModel.setType_name("glow");
                        AddDeviceColorActivity.startWithDevice(DeviceTypeActivity.this, deviceModel);
                        break;
                    case BPM:
                        // Camera permission is needed to scan the QR code. ScanQRActivity gets a
                        // null second argument, and a refused permission leaves the user on this
                        // screen.
                        requestPermission(AppUtils.getCameraPermissions(), R.string.bpm_scan_permission_tip, new PermissionDialogFragment.PermissionCallback() {
                            @Override
                            public void onSucceeded(int requestCode, Object params) {
                                ScanQRActivity.start(DeviceTypeActivity.this, null);
                            }

                            @Override
                            public void onFailed(int failedCode, Object data) {

                            }
                        });
                        break;
                    // Any other device type ignores the tap.
                    default:
                        break;
                }
            }
        });
    }
    public static void startActivity(Context caller) {
        Intent intent = new Intent(caller, DeviceTypeActivity.class);
        caller.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLogoClick();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * The left button just finishes this activity, returning to whatever started it.
     */
    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    public void onViewClicked(View view) {
        finish();
    }
}
