/*
 * Presenter that lets a connected device fire the shutter and records each saved photo for the
 * current account. bindDevice registers a listener whose event calls triggerCapture, which takes a
 * picture only while the preview is started. release first clears pending work on a main-looper
 * handler. It then waits 300 ms before leaving camera mode and unregistering the listener instance
 * that bindDevice created. After a save, the photo path and time go into preferences and a success
 * hint goes to the result listener.
 */
package app.camera2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.callback3.SimpleCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.camera.CameraListener;

import cn.pritenix.app.R;
import cn.pritenix.common.camera.CameraView;
import cn.pritenix.request.model.DeviceModel;

import device.core.DeviceManager;

import java.io.File;

public abstract class DelayedTakePhotoPresenter extends BaseTakePhotoPresenter {

    private ThrottleGate throttle;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Delay in milliseconds before release tears down the device's camera mode.
     */
    private final int delayMs = 300;

    private ShutterReadyListener readyListener;

    private PhotoResultListener resultListener;

    public DelayedTakePhotoPresenter(@NonNull CameraView cameraView, final Context context, PhotoResultListener resultListener, DeviceModel deviceModel) {
        super(cameraView, context, deviceModel);
        this.resultListener = resultListener;
        throttle = new ThrottleGate();
    }

    @Override
    public void bindDevice(DeviceModel model) {
        // The listener is created before the connection check, so release removes this same
        // instance even when registration was skipped.
        readyListener = new ShutterReadyListener();

        if (!(DeviceManager.getInstance().isDeviceConnected())) {
            return;
        }
        DeviceManager.getInstance().getDevice().addTakePhoneListener(readyListener);
        // Asks the device for a boolean status and passes an empty callback.
        DeviceManager.getInstance().getDevice().getBooleanStatus(new SimpleCallback<>());
    }

    @Override
    public void release() {
        if (DeviceManager.getInstance().getDevice() != null) {
            // Dropping earlier posts first makes repeated release calls collapse into one
            // teardown. For example, calls at 0 ms and 100 ms leave only the second post, which
            // runs at about 400 ms.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceManager.getInstance().getDevice().exitCameraMode(new SimpleCallback<>());
                    DeviceManager.getInstance().getDevice().removeTakePhoneListener(readyListener);
                }
            }, delayMs);
        }
    }

    @Override
    protected void onPhotoSaved(File picture) {
        super.onPhotoSaved(picture);
        // Both the path and the time are keyed by the current account id; the time records when
        // saving finished, not when the shutter fired.
        DataPrefs.setLastPhoto(AccountPrefs.getAccountId(), picture.getAbsolutePath());
        DataPrefs.setLastPhotoTime(AccountPrefs.getAccountId(), System.currentTimeMillis());
        resultListener.showHint(true, com.sydalio.android.SydalioHelper.getString(context, R.string.photo_success_hint));
    }

    public void triggerCapture() {
        boolean started = isStarted();
        // ThrottleGate returns true for every call, so only the started flag decides whether a
        // picture is taken.
        if (throttle.canTakePhoto() && started) {
            cameraView.takePicture();
        }
    }

    /**
     * Bridges the device's take-photo event to triggerCapture.
     */
    private class ShutterReadyListener implements CameraListener {
        @Override
        public void onTakePhone() {
            triggerCapture();
        }
    }
}
