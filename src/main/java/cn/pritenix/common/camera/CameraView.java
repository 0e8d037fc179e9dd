/*
 * SurfaceView that shows a camera preview and takes photos through the shared CameraManager.
 * openCamera gets the manager, opens the default camera and starts the preview. After that, the
 * surface callbacks set the holder again and restart the preview on each surface change.
 * takePicture plays a click while notification volume is on, restarts the preview and passes the
 * captured bytes to the CameraCallback. Preview start and the shutter sound both use the activity
 * given to setActivity.
 */
package cn.pritenix.common.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.DebugLog;

import camera.CameraManager;

/**
 * 相机界面设置拍摄照片
 */
public class CameraView extends SurfaceView {
    private Activity activity;
    private MediaPlayer shutterPlayer;
    private CameraManager cameraManager;
    private final Context context;
    private CameraCallback callback;
    /**
     * Before openCamera sets cameraManager, surface events reach only the CameraCallback's
     * onSurfaceChanged.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // A change with no surface is ignored entirely, including by the callback.
            if (surfaceHolder.getSurface() == null) {
                return;
            }
            if (cameraManager != null) {
                cameraManager.startPreview(activity, CameraView.this);
            }
            if (callback != null) {
                callback.onSurfaceChanged(CameraView.this);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (cameraManager != null) {
                cameraManager.setPreviewDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            DebugLog.logWarn("CameraOperate", "surfaceDestroyed");
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupHolder();
    }

    //初始化holder
    private void setupHolder() {
        SurfaceHolder surfaceHolder = this.getHolder();
        // Older Android versions needed this push-buffer type for a camera preview surface; newer
        // ones set it themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(surfaceCallback);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return 检查相机是否可用
     */
    public boolean isCameraAvailable() {
        // From Android O, availability comes from the manager's open state; on older versions the
        // camera counts as available, so closeCamera releases it whenever a manager exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return cameraManager.isOpened();
        } else {
            return true;
        }
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // The holder is set and the preview started right away, and surfaceCreated and
        // surfaceChanged repeat these steps when the surface arrives later.
        cameraManager = CameraManager.getInstance();
        cameraManager.openDefaultCamera();
        cameraManager.setPreviewDisplay(getHolder());
        cameraManager.startPreview(activity, CameraView.this);
    }


    /**
     * 关闭相机
     */
    public void closeCamera() {
        // The preview stops before the camera is released and the manager reset; the shutter
        // player is released even when no manager exists.
        if (cameraManager != null && isCameraAvailable()) {
            cameraManager.stopPreview();
            cameraManager.releaseCamera();
            cameraManager.reset();
        }
        if (shutterPlayer != null) {
            shutterPlayer.release();
            shutterPlayer = null;
        }
    }


    /**
     * 拍摄图片
     */
    public void takePicture() {
        if (cameraManager != null) {
            // The raw-image callback does nothing; only PictureCaptureCallback passes bytes on.
            cameraManager.takePicture(context, new ShutterSoundCallback(), new EmptyPictureCallback(), new PictureCaptureCallback());
        }
    }


    /**
     * 重启摄像头
     */
    public void restartPreview() {
        if (cameraManager != null) {
            // Does nothing unless openCamera ran before; it reopens through the existing manager
            // and starts an autofocus whose result is ignored.
            cameraManager.openCamera();
            cameraManager.setPreviewDisplay(this.getHolder());
            cameraManager.startPreview(activity, this);
            cameraManager.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {

                }
            });
        }
    }


    /**
     * 设置图片回调监听
     */
    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }


    /**
     * 自动对焦
     */
    public void setFocus() {
        if (cameraManager != null) {
            cameraManager.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {

                }
            });
        }
    }


    //快门音效
    private class ShutterSoundCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
            try {
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // The click follows the notification stream, so at volume 0 no sound plays.
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

                if (volume != 0) {
                    // The player is created once and reused until closeCamera releases it;
                    // MediaPlayer.create returns null on failure, hence the second check.
                    if (shutterPlayer == null) {
                        shutterPlayer = MediaPlayer.create(activity, Uri
                                .parse("file:///system/media/audio/ui/camera_click.ogg"));
                    }

                    if (shutterPlayer != null) {
                        shutterPlayer.start();
                    }
                }
            } catch (Exception ex) {
                ex.getStackTrace();
            }
        }
    }

    /**
     * 空的pictureCallback
     */
    private class EmptyPictureCallback implements android.hardware.Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    }

    /**
     * 接受拍摄得数据
     */
    private class PictureCaptureCallback implements android.hardware.Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (cameraManager != null) {
                // The preview restarts before the callback runs, so live frames show again while
                // the caller handles the bytes.
                cameraManager.startPreview(activity, CameraView.this);
            }
            if (callback != null) {
                callback.onPictureTaken(CameraView.this, data);
            }
        }
    }


    /**
     * 照片回调，并返回照片数据
     */
    public static abstract class CameraCallback {

        public abstract void onSurfaceChanged(CameraView cameraView);

        public abstract void onPictureTaken(CameraView cameraView, byte[] bytes);
    }
}
