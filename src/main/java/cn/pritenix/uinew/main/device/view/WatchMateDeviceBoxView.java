/*
 * Reuses the Life watch box wholesale, including its toggle, box 4 handler and slot labels. It
 * builds a DeviceBindPresenter and the Mate firmware-update presenter instead, and gives its own
 * manual link, order 30, type 1 and default icon.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import com.sydalio.android.SydalioHelper;

import app.device4.DeviceBindPresenter;

import app.device.presenter.BaseWatchNotifyPresenter;

import app.ota2.OtaPresenterMate;

public class WatchMateDeviceBoxView extends WatchLifeDeviceBoxView {
    public WatchMateDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        // The inherited handlers reach this object through getPresenter's cast to
        // BaseWatchNotifyPresenter, so it must be of that type or they throw ClassCastException.
        presenter = new DeviceBindPresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterMate(this, appContext, device);
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_mate_link);
    }

    @Override
    public int getViewOrder() {
        return 30;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void setIcon(int resEndIcon) {
        if (resEndIcon == -1) {
            // -1 falls back to ic_watch_mate_plus; other ids pass through.
            resEndIcon = R.drawable.ic_watch_mate_plus;
        }
        super.setIcon(resEndIcon);
    }

    @Override
    protected BaseWatchNotifyPresenter getPresenter() {
        return (BaseWatchNotifyPresenter) presenter;
    }

}
