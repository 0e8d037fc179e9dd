/*
 * Device box for a glow device. onInitialize creates a GenericDevicePresenter for the device and
 * attaches the box's extra view to it, and onViewReady shows the device's tag name and an icon
 * based on its color. Box position 3 opens CommonOptionsActivity so the glow mode can be chosen
 * again, and presenter errors replace the shown name.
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
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import com.sydalio.android.SydalioHelper;

import app.device4.BaseDeviceView;
import app.device4.GenericDevicePresenter;

public class IntimateGlowDeviceBoxView extends BaseDeviceBoxLayout<DeviceBoxFragment, DeviceModel> implements BaseDeviceView {
    public IntimateGlowDeviceBoxView(@NonNull Activity activity, @Nullable DeviceBoxFragment viewGroup, @Nullable DeviceModel device) {
        super(activity, viewGroup, device);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        setName(device.getTag_name());
        // A result of -1 from the color lookup is replaced by ic_glow_white in the overridden
        // setIcon.
        setIcon(DeviceUtils.getInstance().getColorResIdForCode(device.getColor()));
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        presenter = new GenericDevicePresenter(device, this);
        presenter.attachView((BaseView2) this.extra);
    }

    @Override
    protected void onBoxClicked(int position) {
        super.onBoxClicked(position);
        // Uses startActivity, not launch, so no device model is passed and the options screen
        // shows its modify-glow-mode title.
        if (3 == position) {
            // reset glow mode
            CommonOptionsActivity.startActivity(activity);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_box_glow;
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_glow_link);
    }

    @Override
    public int getViewType() {
        return 72;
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
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem menuItem) {
        super.onMenuAction(position, menuItem);
    }

    @Override
    public void showError(String errorMsg) {
        // The error text is written into the model's tag name as well as the label, so later reads
        // of getTag_name return the message.
        device.setTag_name(errorMsg);
        setName(errorMsg);
    }

    @Override
    public void setIcon(int iconId) {
        super.setIcon(iconId == -1 ? R.drawable.ic_glow_white : iconId);
    }
}
