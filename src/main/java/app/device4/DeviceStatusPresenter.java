/*
 * Watch-notify presenter for status screens. It changes only isCallSupported, which it fixes at
 * false.
 */
package app.device4;

import app.device.presenter.BaseWatchNotifyPresenter;

import cn.pritenix.request.model.DeviceModel;

public class DeviceStatusPresenter extends BaseWatchNotifyPresenter {

    public DeviceStatusPresenter(DeviceModel model, DeviceDetailView view) {
        super(model, view);
    }

    @Override
    protected boolean isCallSupported() {
        return false;
    }
}
