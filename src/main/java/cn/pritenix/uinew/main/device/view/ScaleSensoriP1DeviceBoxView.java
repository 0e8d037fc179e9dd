/*
 * Ties one scale entry in the device box list to a ScaleZoneSettingPresenter. It routes box taps
 * and the bottom-menu Wi-Fi item to that presenter or to other screens, and supplies the manual
 * link, sort order, view type and default icon. onInitialize has to fill the shared presenter
 * field before any tap or menu handler runs, since getPresenter only casts that field.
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

import app.device4.ScaleZoneSettingPresenter;

public class ScaleSensoriP1DeviceBoxView extends BaseScaleDeviceBoxView {
    public ScaleSensoriP1DeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    private ScaleZoneSettingPresenter getPresenter() {
        return (ScaleZoneSettingPresenter) presenter;
    }

    @Override
    protected void onInitialize() {
        presenter = new ScaleZoneSettingPresenter(device, this);
        // The extra object is cast to BaseView2, so it must implement that type or this line
        // throws ClassCastException.
        presenter.attachView((BaseView2) extra);
    }

    @Override
    protected void onBoxClicked(int boxPosition) {
        // Base handling runs first for every position; only positions 3 and 4 add work here, and
        // any other position gets just the base behaviour.
        super.onBoxClicked(boxPosition);
        switch (boxPosition) {
            case 3: {
                getPresenter().onMeasureClicked();
                break;
            }
            case 4: {
                CommonRemindActivity.startActivity(activity);
                break;
            }
        }

    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_sensori_plus_link);
    }

    @Override
    public int getViewOrder() {
        return 61;
    }

    @Override
    public int getViewType() {
        return 52;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        super.onMenuAction(position, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.CONFIG_WIFI == type) {
            // The configuration screen is launched first, then the presenter is asked to update
            // the scale zone for the same device.
            ScaleConfigActivity.startWithDevice(activity, device);
            getPresenter().updateScaleZone(device);
        }
    }

    @Override
    public void setIcon(int resEndIcon) {
        // -1 selects this model's default, so setIcon(-1) hands ic_sensori_plus_black to the base
        // while any other id passes through unchanged.
        if (resEndIcon == -1) {
            resEndIcon = R.drawable.ic_sensori_plus_black;
        }
        super.setIcon(resEndIcon);
    }
}
