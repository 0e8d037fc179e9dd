package app.device2;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;

/**
 * setNextEnabled receives false before an add request and true after any failure.
 */
public interface DeviceAddView extends BaseView2 {
     void showError(String description);

    void showDevice(DeviceModel deviceModel);

    void startSync();

    void showWarning(String warning);

    void sendCommand(String command);

    void showEmptyTagError();

    void setNextEnabled(boolean enabled);
}
