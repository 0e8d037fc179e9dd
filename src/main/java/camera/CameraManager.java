/*
 * Wraps the android.hardware.Camera API in one shared instance that opens the front camera,
 * toggles between front and back, fits the preview to a SurfaceView, and takes photos.
 * setCameraDisplayOrientation, which startPreview calls, records displayRotation, and
 * configurePicture later reads it for the JPEG rotation, so a preview should be started before
 * takePicture. Most methods return early when no camera is held, and they print or log exceptions
 * instead of throwing.
 */
package camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.DebugLog;

import cn.pritenix.FeatureFlags;

import java.util.List;

public class CameraManager {
    /**
     * Starts as front, so the first openCamera call switches to the back camera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT; // 前、后置摄像头标识
    private Camera camera;
    /**
     * -1 until a camera has been chosen; openDefaultCamera uses it to decide between searching for
     * a front camera and reopening the remembered one.
     */
    private int cameraId = -1;
    /**
     * One of 0/90/180/270, set by the last setCameraDisplayOrientation call; stays 0 until then.
     */
    private int displayRotation = 0; // 展示旋转角度
    private int pictureRotation = 0; // 拍照旋转角度
    /**
     * Set by both open methods, and cleared only when releaseCamera releases a camera without
     * error.
     */
    private boolean opened = false;

    private CameraManager() {
    }

    private static CameraManager instance = null;
    private final String TAG = "CameraOperate";

    // 单例模式
    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void reset() {

    }

    /**
     * 计算摄像头旋转角度
     */
    private int computeCameraRotation(Context context) {
        if (null == CameraManager.instance) {
            return 0;
        }

        // The result combines the sensor's mounting orientation with the stored displayRotation,
        // not with a fresh reading of the screen.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info); //获取摄像头信息

        int rotation = displayRotation;
        int degrees = 0;
        int symbol = 1;

        // With symbol 1 a back camera adds the display angle, e.g. orientation 90 at display 90:
        // (90 + 90 + 360) % 360 = 180.
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraFacing) { // 前置的时候旋转是负值
            symbol = -1;
        }

        // Display angle is bucketed: 225–315 counts as 270, 45–135 as 90, 135–225 as 180, anything
        // else as 0. 360 is added so the remainder is never negative, e.g. front camera with
        // orientation 90 at 270: (90 - 270 + 360) % 360 = 180.
        if (rotation <= 315 && rotation >= 225) {
            degrees = Math.abs((info.orientation + symbol * 270 + 360) % 360);
        } else if (rotation >= 45 && rotation < 135) {
            degrees = Math.abs((info.orientation + symbol * 90 + 360) % 360);
        } else if (rotation >= 135 && rotation < 225) {
            degrees = Math.abs((info.orientation + symbol * 180 + 360) % 360);
        } else {
            // Display angles below 45 or above 315 count as 0, so the sensor orientation is used
            // unchanged.
            degrees = Math.abs(info.orientation) % 360;
        }

        return degrees;
    }

    /**
     * 获取屏幕旋转
     */
    public int getDisplayRotation(Activity activity) {
        // Converts the Surface.ROTATION_* constant into degrees; any other value leaves 0.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
            }
            break;
            case Surface.ROTATION_90: {
                degrees = 90;
            }
            break;
            case Surface.ROTATION_180: {
                degrees = 180;
            }
            break;
            case Surface.ROTATION_270: {
                degrees = 270;
            }
            break;
        }

        return degrees;
    }

    /**
     * 判断摄像头是否打开
     */
    public boolean isOpened() {
        return this.opened;
    }

    /**
     * 打开前置
     */
    public void openDefaultCamera() {
        // Before any camera is chosen, this opens the first front-facing camera found; afterwards
        // it reopens the remembered cameraId whichever way it faces. A failing Camera.open throws
        // RuntimeException out of this method before opened is set.
        if (this.cameraId <= -1) {
            int num = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < num; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    this.camera = Camera.open(i);
                    this.cameraId = i;
                    break;
                }
            }
        } else {
            this.camera = Camera.open(this.cameraId);
        }
        // Set even when no front camera was found and camera is still null.
        this.opened = true;
    }

    /**
     * 打开相机，切换前、后置摄像头
     */
    public void openCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numOfCameras = Camera.getNumberOfCameras();

        // The held camera is stopped and released only once a camera of the opposite facing is
        // found, so on a device with one facing nothing changes. Only the switch to front catches
        // an open failure: it returns with no camera held and without setting opened. The switch
        // to back lets the RuntimeException propagate.
        for (int id = 0; id < numOfCameras; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    this.stopPreview();
                    this.releaseCamera();
                    try {
                        this.camera = Camera.open(id);
                    }catch (RuntimeException e){
                        e.printStackTrace();
                        return;
                    }
                    this.cameraId = id;
                    this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    this.stopPreview();
                    this.releaseCamera();
                    this.camera = Camera.open(id);
                    this.cameraId = id;
                    this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    break;
                }
            }
        }

        // Also reached when the loop found no camera of the other facing.
        this.opened = true;
    }

    /**
     * 开启预览
     */
    public void startPreview(Activity activity, SurfaceView surface) {
        // 如果打开失败 不存预览
        if (null == this.camera) {
            return;
        }

        // Orientation is set before the size because it also stores displayRotation for later
        // picture rotation.
        this.setCameraDisplayOrientation(activity);
        this.configurePreview(surface);
        try {
            this.camera.startPreview();  // 开始预览
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置预览
     */
    private void configurePreview(SurfaceView surface) {
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        // Swapped so the target is in the landscape width-by-height form of the listed sizes, e.g.
        // a 1080x1920 portrait surface asks for width 1920 and height 1080.
        int previewHeight = surface.getWidth();
        int previewWidth = surface.getHeight();

        Camera.Size size = null;
        // The compat flag picks the strict search, with ratio tolerance 0.02 and no minimum width,
        // instead of tolerance 0.17 with a minimum width of 320.
        if (!FeatureFlags.cameraCompat){
            size = CameraUtils.getOptimalPreviewSize(sizes, previewWidth, previewHeight);
        }else{
            size = CameraUtils.getOptimalSizeByRatio(sizes, previewWidth, previewHeight);
        }

        parameters.setPreviewSize(size.width, size.height);

        if (parameters.isZoomSupported()) {
            // Zoom returns to 0 every time the preview is configured.
            parameters.setZoom(0);
        }

        applyParameters(parameters);
    }

    /**
     * 设置正确的预览角度
     */
    public void setCameraDisplayOrientation(Activity activity) {
        // Uses this.camera and cameraId without a null check, so it should only be called with a
        // camera open; startPreview checks this first. For a back camera with orientation 90 at
        // display 0: (90 - 0 + 360) % 360 = 90.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, info);
        int rotation = this.displayRotation = this.getDisplayRotation(activity);

        int degrees = 0;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (info.orientation + rotation) % 360;
            // Mirrors the angle for the front camera, e.g. orientation 270 at display 0: 270
            // becomes (360 - 270) % 360 = 90.
            degrees = (360 - degrees) % 360;
        } else {
            degrees = (info.orientation - rotation + 360) % 360;
        }

        this.camera.setDisplayOrientation(degrees);
    }

    /**
     * 保存相机参数
     *
     * @param parameters 相机参数
     */
    public void applyParameters(Camera.Parameters parameters) {
        if (null == this.camera) {
            return;
        }

        try {
            // A rejected parameter set is printed and ignored, so callers get no signal that it
            // failed.
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置预览
     *
     * @param surfaceHolder 预览容器
     */
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        if (null == this.camera) {
            return;
        }

        try {
            this.camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 聚焦
     *
     * @param cb 聚焦回调
     */
    public void autoFocus(Camera.AutoFocusCallback cb) {
        if (null == this.camera) {
            return;
        }

        try {
            this.camera.autoFocus(cb);
        } catch (Exception e) {
            // Unlike the other methods, this logs the message through DebugLog rather than
            // printing a stack trace.
            DebugLog.logError(TAG, e.getMessage());
        }
    }

    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        if (null == this.camera) {
            return;
        }

        try {
            // The fields are cleared only after release returns, so if release throws, camera and
            // opened keep their old values.
            this.camera.release();
            this.camera = null;
            this.opened = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        if (null == this.camera) {
            return;
        }

        try {
            this.camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置拍照
     */
    private void configurePicture(Context context) {
        // Uses this.camera without a null check; takePicture performs that check before calling
        // here.
        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size size = CameraUtils.getLargestSize(parameters.getSupportedPictureSizes());

        parameters.setPictureSize(size.width, size.height);
        this.pictureRotation = computeCameraRotation(context);
        parameters.setRotation(this.pictureRotation);

        this.applyParameters(parameters);
    }

    /**
     * 拍照
     */
    public void takePicture(Context context, Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback, Camera.PictureCallback jpegCallback) {
        if (null == this.camera) {
            return;
        }

        // Size and rotation are reapplied on every shot, so the latest stored displayRotation is
        // applied.
        this.configurePicture(context);

        try {
            this.camera.takePicture(shutterCallback, rawCallback, jpegCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
