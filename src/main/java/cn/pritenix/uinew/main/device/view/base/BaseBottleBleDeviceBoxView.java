/*
 * Abstract box view for bottle BLE devices that reuses the watch box view and substitutes a
 * default icon when none is given.
 */
package cn.pritenix.uinew.main.device.view.base;

import cn.pritenix.app.R;
import cn.pritenix.request.model.DeviceModel;

import app.device4.DeviceStatusView;

public abstract class BaseBottleBleDeviceBoxView extends BaseWatchDeviceBoxView implements DeviceStatusView<DeviceModel> {

    @Override
    public void setIcon(int resImg) {
        // A resImg of -1 is replaced by ic_liz_black before the base class sets it.
        if (resImg == -1) {
            resImg = R.drawable.ic_liz_black;
        }
        super.setIcon(resImg);
    }

    protected BaseBottleBleDeviceBoxView() {
        super(null, null, null);
    }
}
