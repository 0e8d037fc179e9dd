/*
 * Drives the Life watch box: onInitialize creates a DeviceStatusPresenter plus a C03
 * firmware-update presenter. onViewReady fills slot two with the incoming alert label and slot
 * three with a camera glyph and a remote photo label. The toggle and box 4 reach the presenter as
 * call enabling and device settings. WatchMateDeviceBoxView inherits these handlers and labels, so
 * changes here reach it too.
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

import app.device4.DeviceStatusPresenter;

import app.device.presenter.BaseWatchNotifyPresenter;

import app.ota2.OtaPresenterC03;

public class WatchLifeDeviceBoxView extends BaseWatchDeviceBoxView {
    public WatchLifeDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    @Override
    protected void onToggleSwitched(boolean isOn) {
        getPresenter().setCallEnabled(isOn);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setText2(R.string.layout_fg_device_incoming_alert);
        // The camera glyph is a character read from string resources, so it goes to setIcon3 as a
        // String, not as a drawable id.
        setIcon3(SydalioHelper.getString(appContext.getResources(), R.string.glyph_unicode_camera));
        setText3(R.string.layout_fg_device_remote_photo);
    }

    @Override
    protected void onInitialize() {
        presenter = new DeviceStatusPresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterC03(this, appContext, device);
    }

    @Override
    protected void onBoxClicked(int boxPosition) {
        super.onBoxClicked(boxPosition);
        switch (boxPosition) {
            case 4: {
                getPresenter().openDeviceSetting();
                break;
            }
        }

    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_life_link);
    }

    @Override
    public int getViewOrder() {
        return 40;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void setIcon(int resEndIcon) {
        if (resEndIcon == -1) {
            resEndIcon = R.drawable.ic_watch_life_plus;
        }
        super.setIcon(resEndIcon);
    }

    @Override
    protected BaseWatchNotifyPresenter getPresenter() {
        return (BaseWatchNotifyPresenter) presenter;
    }

}
