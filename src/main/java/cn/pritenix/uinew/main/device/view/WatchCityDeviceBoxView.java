/*
 * Drives the City watch box: onInitialize creates a DeviceDetailPresenter and a C06
 * firmware-update presenter for the device, and the toggle and box 4 feed into the detail
 * presenter. onViewReady relabels the second slot as the incoming alert after the base setup, and
 * the remaining methods give a fixed manual link, order, type and default icon. A subclass
 * replaces onInitialize and getPresenter together, because every handler here reaches the
 * presenter only through getPresenter.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.device.view.base.BaseWatchDeviceBoxView;

import com.sydalio.android.SydalioHelper;

import app.device4.DeviceDetailPresenter;

import app.ota2.OtaPresenterC06;

public class WatchCityDeviceBoxView extends BaseWatchDeviceBoxView {
    public WatchCityDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    @Override
    protected void onToggleSwitched(boolean isOn) {
        // The switch state goes straight to the presenter as the call enabling flag; nothing is
        // kept locally.
        getPresenter().setCallEnabled(isOn);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setText2(R.string.layout_fg_device_incoming_alert);
    }

    @Override
    protected void onInitialize() {
        presenter = new DeviceDetailPresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterC06(this, appContext, device);
    }

    @Override
    protected void onBoxClicked(int boxPosition) {
        super.onBoxClicked(boxPosition);
        switch (boxPosition) {
            case 4: {
                getPresenter().onDetailClicked();
                break;
            }
        }

    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_city_link);
    }

    @Override
    public int getViewOrder() {
        return 50;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void setIcon(int resEndIcon) {
        // -1 means no icon was given, so ic_watch_city is used instead.
        if (resEndIcon == -1) {
            resEndIcon = R.drawable.ic_watch_city;
        }
        super.setIcon(resEndIcon);
    }

    @Override
    protected DeviceDetailPresenter getPresenter() {
        return (DeviceDetailPresenter) presenter;
    }

}
