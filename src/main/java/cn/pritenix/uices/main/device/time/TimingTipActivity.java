/*
 * Tip screen that asks about the watch time and leads to the time-setting screen that fits the
 * device. launch passes the device model as a serializable extra, and onCreate reads it back. The
 * no button chooses a follow-up screen from the device's type name. The yes and left buttons both
 * leave through back handling, which then opens MainActivity.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;

import com.sydalio.android.SydalioHelper;

public class TimingTipActivity extends BaseActivity {

    private DeviceModel device;

    /**
     * The extra key must match the one handleIntent reads; getSerializableExtra on the other side
     * means the model travels as a Serializable.
     */
    public static void launch(Context context, DeviceModel deviceModel) {
        Intent intent = new Intent(context, TimingTipActivity.class);
        intent.putExtra("extra_key_device_model", deviceModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_tip;
    }

    private void openTimingSettings() {

        DeviceTypeName deviceTypeName = DeviceUtils.getDeviceTypeName(device);

        // C03, M01, LIFE2 and MATE2 share the manual input screen, while C06 and CITY2 each have
        // their own. For any other type no screen is started, yet this one still finishes.
        if (deviceTypeName == DeviceTypeName.WATCH_C03 || deviceTypeName == DeviceTypeName.WATCH_M01 || deviceTypeName == DeviceTypeName.WATCH_LIFE2 || deviceTypeName == DeviceTypeName.WATCH_MATE2) {
            TimingInputActivity.launch(this, device);
        } else if (deviceTypeName == DeviceTypeName.WATCH_C06) {
            TimingC06Activity.launch(this, device);
        } else if (deviceTypeName == DeviceTypeName.WATCH_CITY2) {
            City2TimeActivity.start(this, device);
        }

        finish();
    }

    /**
     * Confirming sends no device command; it leaves the screen the same way the back button does.
     */
    private void confirmTip() {
        goBack();
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Started after the default back handling, so leaving through yes or left lands on
        // MainActivity.
        MainActivity.startActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
    }

    private void handleIntent() {
        // device stays null if the extra is missing; DeviceUtils.getDeviceTypeName then receives
        // null when the no button is tapped.
        device = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");
    }

    @OnClick({R.id.ibtn_left, R.id.ibtn_right, R.id.btn_yes, R.id.btn_no})
    public void onViewClicked(View view) {
        // ibtn_right is wired up by the binding but has no case, so its clicks are ignored.
        switch (view.getId()) {
            case R.id.ibtn_left:
                goBack();
                break;

            case R.id.btn_yes:
                confirmTip();
                break;

            case R.id.btn_no:
                openTimingSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        // Each inflated view is handed to SydalioHelper first, and then normal view creation
        // continues.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
}
