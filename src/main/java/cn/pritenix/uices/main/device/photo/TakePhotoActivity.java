/*
 * Camera screen that takes a photo for the device passed in its intent. start() packs the
 * DeviceModel into an extra, and onCreate binds the views and builds a presenter chosen by device
 * type. onResume checks camera permissions before any preview starts. That single presenter is the
 * state every lifecycle and click handler calls into: startPreview once permission is held,
 * stopPreview in onPause, pause for the capture button and release in finish. The direct
 * permission request and the rationale dialog both use request code 1, so both answers arrive in
 * the same branch of onRequestPermissionsResult.
 */
package cn.pritenix.uices.main.device.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.camera.CameraView;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceModel;

import app.camera2.LifeTakePhotoPresenter;
import app.camera2.MateTakePhotoPresenter;
import app.camera2.PhotoPresenter;
import app.camera2.PhotoResultListener;

import camera.CameraUtils;
import org.greenrobot.eventbus.EventBus;
import com.sydalio.android.SydalioHelper;

public class TakePhotoActivity extends BaseActivity implements PhotoResultListener {

    /**
     * Bound by the generated TakePhotoActivity_ViewBinding during ButterKnife.bind. Its size is
     * then set by CameraUtils.adjustLayoutSize in onCreate.
     */
    @BindView(R.ViewId.vg_camera)
    FrameLayout vgCamera;
    /**
     * Assigned once in initPresenter from onCreate. onPause, finish, takePhoto and startCamera all
     * call it without a null check, so it must exist before the first onResume.
     */
    private PhotoPresenter presenter;
    private CameraView cameraView;
    /**
     * Refilled by checkPermissions on every resume and reused by showPermissionRationale for the
     * dialog's own request.
     */
    private String[] permissions;

    /**
     * Reads the DeviceModel that start() stored and maps its type to exactly one presenter. C03
     * gets WatchPhotoPresenter, C06 gets CityPhotoPresenter and M01 gets MatePhotoPresenter. LIFE2
     * and MATE2 use the app.camera2 presenters, and CITY2 gets City2PhotoPresenter. Any other
     * type, including a null type name, throws, which aborts onCreate.
     */
    private void initPresenter(@NonNull CameraView cameraView) {

        DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");

        DeviceTypeName deviceTypeName = DeviceUtils.getDeviceTypeName(deviceModel);
        if (deviceTypeName == DeviceTypeName.WATCH_C03) {

            presenter = new WatchPhotoPresenter(cameraView, getApplicationContext(), this, deviceModel);
        } else if (deviceTypeName == DeviceTypeName.WATCH_C06) {
            presenter = new CityPhotoPresenter(cameraView, getApplicationContext(), this, deviceModel);
        } else if (deviceTypeName == DeviceTypeName.WATCH_M01) {
            presenter = new MatePhotoPresenter(cameraView, getApplicationContext(), this, deviceModel);
        } else if (deviceTypeName == DeviceTypeName.WATCH_LIFE2) {
            presenter = new LifeTakePhotoPresenter(cameraView, getApplicationContext(), this, deviceModel);
        } else if (deviceTypeName == DeviceTypeName.WATCH_MATE2) {
            presenter = new MateTakePhotoPresenter(cameraView, getApplicationContext(), this, deviceModel);
        } else if (deviceTypeName == DeviceTypeName.WATCH_CITY2) {
            presenter = new City2PhotoPresenter(cameraView, getApplicationContext(), this, deviceModel);
        } else {
            throw new IllegalArgumentException("Argument error. Check it. deviceTypeName=" + deviceTypeName);
        }
        // Both bindings run from onCreate, so they are complete before onResume can reach
        // startPreview.
        presenter.bindCallback();
        presenter.bindDevice(deviceModel);

    }

    /**
     * Three outcomes in priority order. If everything is granted, the preview starts. If Android
     * asks for a rationale for a denied permission, the confirmation dialog is shown. Otherwise
     * the system request is sent with code 1.
     */
    private void checkPermissions() {
        permissions = AppUtils.getCameraPermissionNames();
        boolean hasPermissions = AppUtils.hasAllPermissions(this, permissions);
        boolean shouldShow = AppUtils.shouldShowPermissionRationale(this, permissions);
        if (hasPermissions) {
            startCamera();
        } else if (shouldShow) {
            showPermissionRationale();
        } else {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    1);
        }
    }

    private void focusCamera() {
        if (cameraView != null) {
            cameraView.setFocus();
        }
    }

    /**
     * The same string serves as the dialog text and as the toast shown on cancel. The dialog
     * carries request code 1, so its OK button lands in the same onRequestPermissionsResult branch
     * as the direct request.
     */
    private void showPermissionRationale() {
        ConfirmationDialogFragment.newInstance(R.string.device_f_req_take_photo_permission,
                permissions,
                1,
                R.string.device_f_req_take_photo_permission)
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The extra key must match the one initPresenter reads back with getSerializableExtra, and the
     * cast there expects a DeviceModel.
     */
    public static void start(Context context, DeviceModel deviceModel) {
        Intent starter = new Intent(context, TakePhotoActivity.class);
        starter.putExtra("extra_key_device_model", deviceModel);
        context.startActivity(starter);
    }

    private void startCamera() {
        // View.post defers startPreview to the UI thread queue, so it runs after the current
        // lifecycle callback returns and once the view is attached. Any exception becomes a toast
        // with its message instead of crashing the screen.
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                try {

                    presenter.startPreview();
                } catch (Exception e) {
                    showToast("Camera start error: " + e.getMessage());
                }
            }
        });

    }

    /**
     * Invoked through the debouncing listeners set in TakePhotoActivity_ViewBinding, so a second
     * tap in quick succession is ignored. Tapping the preview focuses it, btn_front captures and
     * btn_close finishes.
     */
    @OnClick({R.ViewId.camera_view, R.ViewId.btn_front, R.ViewId.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewId.camera_view:
                focusCamera();
                break;
            case R.ViewId.btn_front:
                takePhoto();
                break;
            case R.ViewId.btn_close:
                finish();
                break;

        }
    }

    /**
     * Capture is triggered through presenter.pause(). If it throws, the stack trace is printed and
     * the generic request-failed toast is shown, and the activity stays open.
     */
    private void takePhoto() {
        try {
            presenter.pause();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.txt_request_fail));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        presenter.release();
        ToastUtils.logVerbose("TAG_C06", "TakePhotoActivity#finish()");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ToastUtils.logVerbose("TAG_C06", "TakePhotoActivity#onCreate()");

        cameraView = findViewById(R.ViewId.camera_view);
        cameraView.setActivity(TakePhotoActivity.this);
        // Sizes the camera container before the presenter exists and before any preview can start
        // in onResume.
        CameraUtils.adjustLayoutSize(mContext, vgCamera);
        // Comes last because the presenter is handed cameraView, which must already be found and
        // given this activity. An unsupported device type throws here.
        initPresenter(cameraView);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.logDebug("TAG_C06", "onDestroy()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped on every pause and restarted only through checkPermissions on the
        // next resume, so these two calls stay paired.
        presenter.stopPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length == 0) return;
                for (int per : grantResults) {
                    if (per != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                startCamera();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtils.logDebug("TAG_C06", "onResume()");
        // Runs on every resume, so permission state is re-evaluated each time the screen comes
        // back.
        checkPermissions();
    }

    @Override
    public void showHint(boolean success, String msg) {
        ToastUtils.showShortToast(this, msg);

        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.TakePhoto));
    }


    /**
     * Rationale dialog that keeps all its settings in the arguments Bundle, so a fragment
     * recreated by the system rebuilds the same dialog. Create it only through newInstance so
     * those keys are present.
     */
    public static class ConfirmationDialogFragment extends DialogFragment {

        public static ConfirmationDialogFragment newInstance(@StringRes int message,
                                                             String[] permissions, int requestCode, @StringRes int notGrantedMessage) {
            ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putInt("message", message);
            args.putStringArray("permissions", permissions);
            args.putInt("request_code", requestCode);
            args.putInt("not_granted_message", notGrantedMessage);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * OK re-issues the permission request for the stored permissions and request code against
         * the host activity. Cancel only toasts the not-granted message. A null permissions array
         * throws on OK, so newInstance must receive a non-null array.
         */
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle arguments = getArguments();
            // The nested calls read inside-out: title first, then the OK button, then the Cancel
            // button, then create().
            return SydalioHelper.setNegativeButton(SydalioHelper.setPositiveButton(SydalioHelper.setTitle(new AlertDialog.Builder(getActivity()),
                    arguments.getInt("message")), android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String[] permissions = arguments.getStringArray("permissions");
                    if (permissions == null) {
                        throw new IllegalArgumentException();
                    }
                    ActivityCompat.requestPermissions(getActivity(),
                            permissions, arguments.getInt("request_code"));
                }
            }), android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getActivity(), arguments.getInt("not_granted_message"),
                            Toast.LENGTH_SHORT).show();
                }
            }).create();
        }

    }
}
