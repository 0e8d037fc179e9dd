/*
 * Device list presenter that adds nothing to WatchLm2Presenter, forwarding model and view to it.
 */
package app.device4;

import app.device.presenter.WatchLm2Presenter;

import cn.pritenix.request.model.DeviceModel;

public class DeviceListPresenter extends WatchLm2Presenter {
    public DeviceListPresenter(DeviceModel model, DeviceDetailView view) {
        super(model, view);
    }
}
