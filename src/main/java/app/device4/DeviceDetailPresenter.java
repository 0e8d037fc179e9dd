/*
 * Watch-notify presenter that adds a detail click handler. With a valid MAC it opens the device
 * home for its model; otherwise it shows not-connected.
 */
package app.device4;

import app.device.presenter.BaseWatchNotifyPresenter;

import cn.pritenix.request.model.DeviceModel;

public class DeviceDetailPresenter extends BaseWatchNotifyPresenter {
    public DeviceDetailPresenter(DeviceModel model, DeviceDetailView view) {
        super(model, view);
    }

    public void onDetailClicked() {
        if (!hasValidMac()) {
            getView().showNotConnected();
            return;
        }
        getView().openDeviceHome(model);
    }
}
