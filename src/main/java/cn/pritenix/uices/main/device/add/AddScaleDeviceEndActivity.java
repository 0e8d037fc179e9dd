/*
 * Final step of adding a scale: reads the QNBleDevice from the launching intent, picks a
 * controller by the configured device type, and hands the typed name to it. The controller reports
 * back through showLoading and onSetupResult, which both post to the UI thread, so the controller
 * can call them from any thread. On success the activity opens the next screen and finishes. On
 * failure it shows the message and stays open. onDestroy releases the controller.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.consts.AppSettings;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppFlags;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.add.g.ScaleCallback;
import cn.pritenix.uices.main.device.add.g.ScaleController;
import cn.pritenix.uices.main.device.add.g.DefaultScaleController;
import cn.pritenix.uices.main.device.add.g.SensoriScaleController;

import com.sydalio.android.Sydalio;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

public class AddScaleDeviceEndActivity extends BaseDialogPlusActivity implements ScaleCallback {
    @BindView(R.id.et_name)
    EditText mEdtName;

    private QNBleDevice device;
    private ScaleController controller;

    /**
     * Any device type other than SCALE_SENSORI gets the default controller, which is built without
     * the device. Setting the callback here routes results back to this activity.
     */
    private void initController() {
        if (AppSettings.getInstance().getDeviceType() == DeviceTypeName.SCALE_SENSORI) {
            controller = new SensoriScaleController(device);
        } else {
            controller = new DefaultScaleController();
        }
        controller.setCallback(this);
    }

    private void finishSetup(boolean isValid, String message) {
        if (isValid) {
            // Add done
            if(!AppFlags.showFitnessTip) {
                MainActivity.startActivity(this);
            } else {
                FitnessTipActivity.startActivity(this, 97);
            }
            this.finish();
        } else {
            // Add fail
            showToast(message);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_scale_device_end;
    }

    private void setWaitDialogVisible(boolean isVisible) {
        if (isVisible) {
            showWaitDialog();
        } else {
            hideWaitDialog();
        }
    }

    private void handleIntent() {
        // If the extra is missing this stays null, and the Sensori controller receives it as is.
        device = getIntent().getParcelableExtra("extra_key_qn_device");
    }

    @Override
    public void showLoading(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWaitDialogVisible(isVisible);
            }
        });
    }

    @Override
    public void onSetupResult(final boolean isValid, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishSetup(isValid, message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run before initController, because the Sensori controller takes the device when it
        // is built.
        handleIntent();
        initController();
    }

    @Override
    protected void onDestroy() {
        // The controller is released before super.onDestroy, and the field is nulled so the
        // activity no longer holds it.
        controller.release();
        controller = null;
        super.onDestroy();
    }

    @OnClick(R.id.btn_confirm)
    void onNamedConfirm(View view) {
        // Trimming means a blank entry reaches the controller as an empty string. Validation and
        // the resulting onSetupResult call come from the controller.
        controller.saveName(mEdtName.getText().toString().trim(), "");
    }


    @OnClick({cn.pritenix.life.R.id.ibtn_left})
    void onNavBack(View view) {
        onBackPressed();
    }

    //use default name
    @OnClick(R.id.btn_default_name)
    void onUsedDefaultName(View view) {
        Sydalio.r(mEdtName, controller.getDefaultName());
    }

    /**
     * Override this to set custom language for context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Sydalio.u(newBase));
    }
}
