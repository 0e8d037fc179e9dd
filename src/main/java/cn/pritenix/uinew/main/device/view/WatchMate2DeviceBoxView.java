/*
 * Drives the Mate2 watch box in the same shape as the Life2 box: onInitialize creates a
 * DeviceSearchPresenter and the Mate2 firmware-update presenter, and the toggle, box 4 and the
 * Bluetooth-sleep menu item forward to that presenter. The constructor calls onInitialize itself
 * once the base constructor returns, so both presenters are set when construction ends. Manual
 * link, order 10, type 4 and default icon complete it.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.device.view.base.BaseWatchDeviceBoxView;

import com.sydalio.android.SydalioHelper;

import app.device4.DeviceSearchPresenter;

import app.ota2.OtaPresenterMate2;

public class WatchMate2DeviceBoxView extends BaseWatchDeviceBoxView {
    public WatchMate2DeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
        onInitialize();
    }

    @Override
    protected void onToggleSwitched(boolean isOn) {
        // The toggle turns the device on or off through the presenter, as in the Life2 box.
        getPresenter().setDeviceEnabled(isOn);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        presenter = new DeviceSearchPresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterMate2(this, appContext, device);
    }

    @Override
    protected void onBoxClicked(int boxPosition) {
        // Only position 4 adds behaviour; other positions stop after the base handling.
        super.onBoxClicked(boxPosition);
        switch (boxPosition) {
            case 4: {
                getPresenter().openDeviceSettings();
                break;
            }
        }

    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_mate2_link);
    }

    @Override
    public int getViewOrder() {
        return 10;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        // Base menu handling always runs first; only BLE_SLEEP adds the presenter call.
        super.onMenuAction(position, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.BLE_SLEEP == type) {
            getPresenter().applyReminder(true, true); // bluetooth sleep
        }
    }

    @Override
    public void setIcon(int resEndIcon) {
        if (resEndIcon == -1) {
            // -1 selects ic_watch_mate2_black; other ids are kept.
            resEndIcon = R.drawable.ic_watch_mate2_black;
        }
        super.setIcon(resEndIcon);
    }

    @Override
    protected DeviceSearchPresenter getPresenter() {
        return (DeviceSearchPresenter) presenter;
    }

}
