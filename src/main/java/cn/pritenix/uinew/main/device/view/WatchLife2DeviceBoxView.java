/*
 * Drives the Life2 watch box: onInitialize pairs a DeviceListPresenter with the Life2
 * firmware-update presenter. The toggle, box 4 and the Bluetooth-sleep menu item all forward to
 * that presenter through getPresenter. Unlike the City and Life boxes, onViewReady adds no labels
 * of its own. The rest supplies the manual link, the fixed order 20 and type 3, and the default
 * icon.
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

import app.device4.DeviceListPresenter;

import app.ota2.OtaPresenterLife2;

public class WatchLife2DeviceBoxView extends BaseWatchDeviceBoxView {
    public WatchLife2DeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    @Override
    protected void onToggleSwitched(boolean isOn) {
        // Here the toggle enables or disables the device as a whole rather than only calls.
        getPresenter().setDeviceEnabled(isOn);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        presenter = new DeviceListPresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterLife2(this, appContext, device);
    }

    @Override
    protected void onBoxClicked(int boxPosition) {
        // Base handling runs for every position; only position 4 opens the device settings, and
        // other positions stop after the base call.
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
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_life2_link);
    }

    @Override
    public int getViewOrder() {
        return 20;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        // The base menu handling runs before the type check, so items other than BLE_SLEEP still
        // get it.
        super.onMenuAction(position, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.BLE_SLEEP == type) {
            getPresenter().applyReminder(true, true); // bluetooth sleep
        }
    }

    @Override
    public void setIcon(int resEndIcon) {
        if (resEndIcon == -1) {
            resEndIcon = R.drawable.ic_watch_life2_black;
        }
        super.setIcon(resEndIcon);
    }

    @Override
    protected DeviceListPresenter getPresenter() {
        return (DeviceListPresenter) presenter;
    }

}
