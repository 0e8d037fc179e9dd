/*
 * Contract for the device-add presenters: send the model name, receive the device model, submit
 * the tag name and clean up on exit.
 */
package app.device2;

import cn.pritenix.base.Presenter;
import cn.pritenix.request.model.DeviceModel;

public interface DevicePresenter extends Presenter {
    void cleanUp();

    void setDeviceModel(DeviceModel deviceInfo);

    void sendModelName();

    void submitTagName(String tagName);
}
