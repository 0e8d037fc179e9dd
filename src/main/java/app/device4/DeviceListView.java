/*
 * List-screen view contract that exposes the device adapter. It lets presenters report Bluetooth
 * off and refresh the empty state.
 */
package app.device4;

import cn.pritenix.base.BaseView2;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.uinew.main.device.adapter.DeviceBoxAdapter;

public interface DeviceListView<T> extends BaseView2 {
    void showBluetoothOff();

    DeviceBoxAdapter getDeviceAdapter();

    boolean hasDeviceType(DeviceType bpm);

    void updateEmptyState();
}
