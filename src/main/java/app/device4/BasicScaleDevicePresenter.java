/*
 * Scale presenter variant that adds nothing, passing its model and binder straight to
 * ScaleDevicePresenter.
 */
package app.device4;

import cn.pritenix.request.model.DeviceModel;

public class BasicScaleDevicePresenter extends ScaleDevicePresenter {
    public BasicScaleDevicePresenter(DeviceModel model, DeviceScaleBinder view) {
        super(model, view);
    }
}
