/*
 * Inherits DeviceDetailPresenter unchanged, including its MAC check before opening the device
 * home.
 */
package app.device4;

import cn.pritenix.request.model.DeviceModel;

public class ExtendedDeviceDetailPresenter extends DeviceDetailPresenter {
    public ExtendedDeviceDetailPresenter(DeviceModel model, DeviceDetailView view) {
        super(model, view);
    }
}
