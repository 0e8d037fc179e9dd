/*
 * Drives a device box for a Liz Plus bottle through a DeviceTask presenter; when the view is ready
 * it shows the device's tag name and an icon picked from its color code. getViewId returns the
 * device id, which DeviceBoxAdapter.removeLayout matches against. View type 71 makes the adapter
 * count this box as a bottle. Menu items and box taps go to the base class first and then open the
 * tap screen or the hydration reminder screen.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.profile.remind.HydrationReminderActivity;
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.home.LizPlusTapActivity;

import com.sydalio.android.SydalioHelper;

import app.device4.BaseDeviceView;
import app.device4.DeviceTask;

public class BottleLizPlusDeviceBoxView extends BaseDeviceBoxLayout<DeviceBoxFragment, DeviceModel> implements BaseDeviceView {
    public BottleLizPlusDeviceBoxView(@NonNull Activity activity, @Nullable DeviceBoxFragment fragment, @Nullable DeviceModel device) {
        super(activity, fragment, device);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setName(device.getTag_name());
        setIcon(DeviceUtils.getInstance().getColorResIdForCode(device.getColor()));
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // super.onInitialize runs before the presenter is built; extra must be a BaseView2 or the
        // cast throws.
        presenter = new DeviceTask(device, this);
        presenter.attachView((BaseView2) extra);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_box_bottle;
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_liz_plus_link);
    }

    @Override
    public String getViewId() {
        return device.getDevice_id();
    }

    @Override
    public int getViewOrder() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 71;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        super.onMenuAction(position, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.KNOW_MORE == type) {
            LizPlusTapActivity.start(activity, device);
        }
    }

    @Override
    protected void onBoxClicked(int itemPosition) {
        super.onBoxClicked(itemPosition);
        switch (itemPosition) {
            case 3: {
                HydrationReminderActivity.Launcher.start(activity, device.getDeviceEntity());
                break;
            }
        }
    }

    @Override
    public void setIcon(int icon) {
        // A value of -1, for example from the color lookup in onViewReady, falls back to the black
        // Liz icon.
        super.setIcon(icon == -1 ? R.drawable.ic_liz_black : icon);
    }

    @Override
    public void showError(String msg) {
        // The message also replaces the tag name on the model, so a later onViewReady shows it
        // again.
        device.setTag_name(msg);
        setName(msg);
    }
}
