/*
 * Device box for a Minimi scale, built on BaseScaleDeviceBoxView. onInitialize attaches a
 * ScaleDevicePresenter. Box position 3 asks the presenter to start a measurement, position 4 opens
 * CommonRemindActivity, and other positions get only the base handling. Subclasses reuse this box
 * and override the presenter, manual link, view type or view order.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.device.view.base.BaseScaleDeviceBoxView;
import cn.pritenix.uinew.main.device.view.remind.CommonRemindActivity;

import com.sydalio.android.SydalioHelper;

import app.device4.ScaleDevicePresenter;

public class ScaleMinimiDeviceBoxView extends BaseScaleDeviceBoxView {
    public ScaleMinimiDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment viewGroup, DeviceModel device) {
        super(activity, viewGroup, device);
    }

    private ScaleDevicePresenter getPresenter() {
        // Casts the shared presenter field to the type that onInitialize here assigns.
        return (ScaleDevicePresenter) this.presenter;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        // Does not call super.onInitialize; the presenter created here gets the box's extra view,
        // cast to BaseView2.
        presenter = new ScaleDevicePresenter(device, this);
        presenter.attachView((BaseView2) this.extra);
    }

    @Override
    protected void onBoxClicked(int position) {
        // The base handling runs first, then the action for the position.
        super.onBoxClicked(position);
        switch (position) {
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
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_minimi_link);
    }

    @Override
    public int getViewType() {
        return 50;
    }

    @Override
    public int getViewOrder() {
        return 65;
    }

    @Override
    public void setIcon(int iconId) {
        // An id of -1 is replaced by ic_minimi_black.
        super.setIcon(iconId == -1 ? R.drawable.ic_minimi_black : iconId);
    }

}
