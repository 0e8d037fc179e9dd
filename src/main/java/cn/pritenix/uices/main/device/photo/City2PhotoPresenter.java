/*
 * Variant of DelayedTakePhotoPresenter that TakePhotoActivity creates for WATCH_CITY2 devices. The
 * base class does all preview and capture work, and this subclass only overrides getFilePrefix to
 * return its own prefix.
 */
package cn.pritenix.uices.main.device.photo;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.pritenix.common.camera.CameraView;
import cn.pritenix.request.model.DeviceModel;

import app.camera2.DelayedTakePhotoPresenter;
import app.camera2.PhotoResultListener;

class City2PhotoPresenter extends DelayedTakePhotoPresenter {
    public City2PhotoPresenter(@NonNull CameraView cameraView, Context context, PhotoResultListener resultListener, DeviceModel deviceModel) {
        super(cameraView, context, resultListener, deviceModel);
    }

    @Override
    protected String getFilePrefix() {
        return "city2";
    }
}
