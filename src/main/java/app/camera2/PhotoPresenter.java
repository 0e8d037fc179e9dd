/*
 * Lifecycle contract for a photo presenter: preview control, binding the camera callback and the
 * device, and release. Only startPreview may throw.
 */
package app.camera2;

import cn.pritenix.request.model.DeviceModel;

public interface PhotoPresenter {
    void startPreview() throws Exception;

    void pause();

    void stopPreview();

    void bindCallback();

    void bindDevice(DeviceModel deviceModel);

    void release();
}
