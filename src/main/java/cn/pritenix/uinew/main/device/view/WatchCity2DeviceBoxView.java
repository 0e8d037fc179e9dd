/*
 * Keeps the City watch box behaviour but swaps in an ExtendedDeviceDetailPresenter and the City2
 * firmware-update presenter, with its own fixed order and view type.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import app.device4.ExtendedDeviceDetailPresenter;

import app.ota2.OtaPresenterCity2;

public class WatchCity2DeviceBoxView extends WatchCityDeviceBoxView {
    public WatchCity2DeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    @Override
    protected void onInitialize() {
        presenter = new ExtendedDeviceDetailPresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterCity2(this, appContext, device);
    }

    @Override
    public int getViewOrder() {
        return 9;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    /**
     * The narrowed return type requires ExtendedDeviceDetailPresenter to extend
     * DeviceDetailPresenter, so the inherited toggle and box 4 handlers call into this extended
     * presenter.
     */
    @Override
    protected ExtendedDeviceDetailPresenter getPresenter() {
        return (ExtendedDeviceDetailPresenter) presenter;
    }

}
