/*
 * Device box for a Sensori scale. onInitialize attaches a ScaleZonePresenter; box position 3
 * starts a measurement through it and position 4 opens CommonRemindActivity. The CONFIG_WIFI
 * bottom-menu item opens ScaleConfigActivity for the device and then has the presenter update the
 * scale zone.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.ScaleConfigActivity;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.device.view.base.BaseScaleDeviceBoxView;
import cn.pritenix.uinew.main.device.view.remind.CommonRemindActivity;

import com.sydalio.android.SydalioHelper;

import app.device4.ScaleZonePresenter;

public class ScaleSensoriDeviceBoxView extends BaseScaleDeviceBoxView {
    public ScaleSensoriDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment viewGroup, DeviceModel device) {
        super(activity, viewGroup, device);
    }

    private ScaleZonePresenter getPresenter() {
        return (ScaleZonePresenter) this.presenter;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        // Replaces the base presenter setup without calling super.onInitialize; the box's extra
        // view is attached, cast to BaseView2.
        presenter = new ScaleZonePresenter(device, this);
        presenter.attachView((BaseView2) this.extra);
    }

    @Override
    protected void onBoxClicked(int position) {
        // The base click handling runs for every position before the cases below.
        super.onBoxClicked(position);
        switch (position) {
            // Position 3 needs presenter to be a ScaleZonePresenter, which onInitialize sets.
            case 3:
                getPresenter().onMeasureClicked();
                break;
            case 4:
                CommonRemindActivity.startActivity(activity);
                break;
        }
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_sensori_link);
    }

    @Override
    public int getViewType() {
        return 51;
    }

    @Override
    public int getViewOrder() {
        return 60;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem menuItem) {
        // The base menu handling runs first for every item; only CONFIG_WIFI adds behaviour here.
        super.onMenuAction(position, menuItem);

        BottomMenuBoxAdapter.BottomMenuItemType menuItemType = menuItem.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.CONFIG_WIFI == menuItemType) {
            // config device wifi
            ScaleConfigActivity.startWithDevice(activity, device);
            // startActivity returns before the config screen is shown or finished, so
            // updateScaleZone runs at once with the current device, not after Wi-Fi setup.
            getPresenter().updateScaleZone(device);
        }
    }

    @Override
    public void setIcon(int iconId) {
        // An id of -1 is replaced by ic_sensori_black.
        super.setIcon(iconId == -1 ? R.drawable.ic_sensori_black : iconId);
    }

}
