/*
 * Watch-notify presenter that differs from its base only by reporting call support as unavailable
 * through isCallSupported.
 */
package app.device4;

import app.device.presenter.BaseWatchNotifyPresenter;

import cn.pritenix.request.model.DeviceModel;

public class DeviceBindPresenter extends BaseWatchNotifyPresenter {
    public DeviceBindPresenter(DeviceModel model, DeviceDetailView view) {
        super(model, view);
    }

    @Override
    protected boolean isCallSupported() {
        return false;
    }
}
