/*
 * Scans a QR code with the camera. When the decoded text is a serial number or a wrapped one, it
 * opens the naming screen with the bare serial and closes itself. The camera runs only between
 * onResume and onPause. A rejected code restarts spotting and shows the decoded text with an error
 * tip. A link leads to manual entry, and this activity records itself in ActivityStack, which
 * onDestroy clears.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.ActivityStack;
import cn.pritenix.common.utils.SerialNumUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.Alert;

public class ScanQRActivity extends BaseDialogPlusActivity implements QRCodeView.Delegate {

    private QRCodeView qrCodeView;

    /**
     * The key must match the one that NamedSavedBpmActivity.handleIntent reads.
     */
    private Bundle buildBundle(String serialNum) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SERIAL_NUM", serialNum);
        return bundle;
    }

    private void initScanView() {
        qrCodeView = (ZXingView) (findViewById(R.id.zxingview));
        // Decode results and camera errors are delivered to this activity.
        qrCodeView.setDelegate(this);
    }

    @Override
    public void onScanQRCodeSuccess(String code) {

        vibrate();
        // Same rule as BpmAddPresenterImpl.validateSerial: validity comes from the raw text,
        // before it is unwrapped.
        boolean valid = SerialNumUtils.isSerialNum(code) || SerialNumUtils.isWrappedSerialNum(code);
        if (SerialNumUtils.isWrappedSerialNum(code)) {
            code = SerialNumUtils.extractSerialNum(code);
        }

        if (valid) {
            NamedSavedBpmActivity.start(this, buildBundle(code));
            finish();
        } else {
            // Spotting restarts so the user can try another code without leaving the screen.
            qrCodeView.startSpot();
            ToastUtils.showShortToast(this, code + "\n" + com.sydalio.android.SydalioHelper.getString(getResources(), R.string.bpm_scan_error_tip));
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, R.string.bpm_scan_open_camera_error, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_into_manual)
    void goManualFragment() {
        BpmManualActivity.start(this, null);
        // This activity stays open under the manual screen. It is recorded in ActivityStack, which
        // onDestroy clears.
        ActivityStack.getInstance().addActivity(this);
    }


    @OnClick(R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bpm_activity_scan_qr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScanView();

    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        showAlertBackDialog(new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration for every decoded code, valid or not.
        vibrator.vibrate(200);
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        ActivityStack.getInstance().clearActivities();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The camera is released whenever the screen leaves the foreground. onResume starts it
        // again with the scan rectangle and spotting.
        qrCodeView.stopCamera();
        // stop camera
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start camera
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ScanQRActivity.class);
        // A null bundle is replaced with an empty one so the "bundle" extra is always present.
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));

    }
}
