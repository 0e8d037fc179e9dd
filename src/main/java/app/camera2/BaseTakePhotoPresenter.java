/*
 * Base presenter that drives a CameraView and saves each picture the view delivers as a JPEG in
 * the pictures directory. The constructor builds a camera callback, but only bindCallback attaches
 * it to the view, so pictures are saved only after that call. Each saved file is scanned into the
 * media library and then passed to the onPhotoSaved hook. Subclasses supply the file name prefix.
 * startPreview and stopPreview open and close the camera and set the started flag, which
 * subclasses read through isStarted.
 */
package app.camera2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.fileio.FileUtil;
import app.util.StoragePaths;

import cn.pritenix.common.camera.CameraView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.model.DeviceModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

abstract class BaseTakePhotoPresenter implements PhotoPresenter {
    protected CameraView cameraView;
    protected Context context;
    private boolean started = false;

    public BaseTakePhotoPresenter(@NonNull CameraView cameraView, final Context context, DeviceModel deviceModel) {
        this.cameraView = cameraView;
        this.context = context;
        // When the surface changes, the view is asked to focus; the bytes of a delivered picture
        // go straight to saveImage.
        this.callback = new CameraView.CameraCallback() {
            @Override
            public void onSurfaceChanged(CameraView cameraView) {
                ToastUtils.logVerbose("BaseTakePhotoPresenter", "onCameraOpened()");
                cameraView.setFocus();
            }

            @Override
            public void onPictureTaken(CameraView cameraView, byte[] bytes) {
                saveImage(bytes);
            }
        };
    }

    /**
     * The file is named prefix + timestamp + ".jpg", following the pattern
     * prefix_yyyy-MM-dd-HH-mm-ss.jpg. The timestamp has one-second resolution, so two pictures
     * taken in the same second get the same path. On IOException the stack trace is printed and
     * neither hook runs.
     */
    private void saveImage(byte[] data) {
        String format = new SimpleDateFormat("_yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH).format(new Date());
        File destDirPictures = new File(StoragePaths.getPicturesDir());
        String prefix = getFilePrefix();
        File destPic = new File(destDirPictures, prefix + format + ".jpg");
        try {
            FileUtil.writeBytes(destPic, data);
            // The gallery and subclasses are told about the file only after the write succeeded.
            notifyGallery(destPic);
            onPhotoSaved(destPic);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void notifyGallery(File file) {
        AppUtils.scanMediaFile(context, file);
    }

    /**
     * Hook called after a successful write and media scan; the base class does nothing here.
     */
    protected void onPhotoSaved(File picture) {
    }

    /**
     * Assigned in the constructor and attached only by bindCallback.
     */
    private CameraView.CameraCallback callback;

    @Override
    public void startPreview() {
        cameraView.openCamera();
        started = true;
    }

    @Override
    public void pause() {
        // Keeps the camera open and restarts its preview, so the started flag stays unchanged.
        cameraView.restartPreview();
    }

    @Override
    public void stopPreview() {
        cameraView.closeCamera();
        started = false;
    }

    protected boolean isStarted() {
        return started;
    }

    @Override
    public void bindCallback() {
        cameraView.setCallback(callback);
    }


    protected abstract String getFilePrefix();
}
