/*
 * Delayed photo presenter whose saved pictures are named with the "mate2" prefix; all capture and
 * device behaviour comes from DelayedTakePhotoPresenter.
 */
package app.camera2;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.pritenix.common.camera.CameraView;
import cn.pritenix.request.model.DeviceModel;

public class MateTakePhotoPresenter extends DelayedTakePhotoPresenter {

    public MateTakePhotoPresenter(@NonNull CameraView cameraView, Context context, PhotoResultListener resultListener, DeviceModel deviceModel) {
        super(cameraView, context, resultListener, deviceModel);
    }

    /**
     * Produces file names of the form mate2_yyyy-MM-dd-HH-mm-ss.jpg.
     */
    @Override
    protected String getFilePrefix() {
        return "mate2";
    }

}
