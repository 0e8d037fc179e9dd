/*
 * UI callbacks a device-list presenter drives: connection state, save outcome with the built
 * DeviceModel, an already-added warning, and setting the adapter and list contents.
 */
package app.device2;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.adapter.DeviceListAdapter;

import java.util.List;

public interface DeviceListView<T> extends BaseView2 {
    void showSaveFailed(DeviceModel deviceModel);

    void showSaveError();

    void showConnecting();

    void showAlreadyAdded();

    void showSaveSuccess(DeviceModel deviceModel);

    void showConnected();

    void showDisconnected();

    void setAdapter(DeviceListAdapter adapter);

    void refreshList(List<T> devices);

    void showConnectFailed();
}
