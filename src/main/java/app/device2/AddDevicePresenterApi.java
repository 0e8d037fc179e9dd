/*
 * Presenter contract for adding a device: scan control, pause, next step, retry and passing in a
 * scale model.
 */
package app.device2;

import cn.pritenix.base.Presenter;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

public interface AddDevicePresenterApi<T> extends Presenter {
    void addScaleModel(AddDeviceModel addScaleModel);
    void onPause();
    void stopScan();
    void onNextStep();
    void onRetry();
}
